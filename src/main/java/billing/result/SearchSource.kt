package billing.result

// Where the search was opened from: the main screen, a collection (add mode: a result found is added to it), or
// the search itself (a popular group).
enum class SearchSource {
    MAIN,
    COLLECTION,
    SEARCH,
}
