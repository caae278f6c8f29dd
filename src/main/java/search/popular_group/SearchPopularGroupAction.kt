/*
 * Lists each user input the popular-group search screen can raise: closing, filter chip taps,
 * result taps, paging errors being reported or dismissed, and the subscription plate tap.
 */
package search.popular_group

import search2.SearchMushroomInfo

sealed interface SearchPopularGroupAction {
    data object CloseBtnClicked : SearchPopularGroupAction
    data class SearchFilterTagClicked(val tag: SearchFilterChip) : SearchPopularGroupAction
    data class SearchResultsItemClicked(val item: SearchMushroomInfo) : SearchPopularGroupAction
    data class SearchResultsErrorReceived(val error: Throwable) : SearchPopularGroupAction
    data object SearchResultsErrorDismissed : SearchPopularGroupAction
    data object SubsPlateClicked : SearchPopularGroupAction
}
