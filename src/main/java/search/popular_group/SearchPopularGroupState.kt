/*
 * Holds the screen's group, its filter chips and any current search error, starting from the
 * edible group.
 */
package search.popular_group

import app.mvi.UiState
import billing.result.SearchGroup

data class SearchPopularGroupStateUi(
    val group: SearchGroup = SearchGroup.EDIBLE,
    val tagFilters: List<SearchFilterChip> = emptyList(),
    val searchError: Throwable? = null,
) : UiState
