package app.di.beans

// The account screen's events: the screen shown, a sign-in with a social account.
interface AccountAnalyticEvents {
    fun trackScreenViewed()

    fun trackLogin(provider: AnalyticAuthProvider)

    enum class AnalyticAuthProvider { GOOGLE, FACEBOOK }
}
