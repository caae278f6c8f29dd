package billing.result

// Where the object info screen was opened from.
enum class ObjectInfoSource {
    COLLECTIONS,
    SIMILAR,
    SEARCH,
}
