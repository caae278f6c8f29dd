/*
 * Immutable search screen state: add-mode flag, query text, result kind and pending error.
 */
package search2

import app.mvi.UiState

data class SearchStateUi(
    val isAddMode: Boolean = false,
    val searchQuery: String = "",
    val searchResult: SearchResult = SearchResult.SearchResultEmpty,
    val searchError: Throwable? = null,
) : UiState
