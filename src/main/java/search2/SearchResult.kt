package search2

// What the search shows: the popular groups (no query yet), or the results of the query, count being the number
// found so far (-1 while the first page loads).
sealed interface SearchResult {
    /**
     * As a data object, every empty result is equal and shares one instance.
     */
    data object SearchResultEmpty : SearchResult

    data class SearchResultLoaded(val count: Int) : SearchResult
}
