package app.di3

// The two JSON set-ups of the Retrofit services: DEFAULT leaves nulls out, EXPLICIT_NULLS writes them.
enum class UserProfile { DEFAULT, EXPLICIT_NULLS }
