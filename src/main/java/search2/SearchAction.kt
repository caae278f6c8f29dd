/*
 * Events the search screen sends into SearchViewModel.onAction. These are user input from the
 * content composable, the system back press from the BackHandler, and result or error
 * notifications.
 */
package search2

import billing.result.SearchGroup

sealed interface SearchAction {

    data class SearchQueryChanged(val newQuery: String) : SearchAction {
        /**
         * Prints only the query text, in the usual data-class form.
         */
        override fun toString(): String {
            return "SearchQueryChanged(newQuery=$newQuery)"
        }
    }

    data class SearchResultsErrorReceived(val error: Throwable) : SearchAction

    data object SearchResultsErrorDismissed : SearchAction

    data class SearchResultsItemClicked(val item: SearchMushroomInfo) : SearchAction

    data object SearchBarFocused : SearchAction

    /**
     * Logs under the short label "CloseBtnClicked" instead of the object's own name.
     */
    data object CloseButtonClicked : SearchAction {
        override fun toString(): String {
            return "CloseBtnClicked"
        }
    }

    data object SubsPlateClicked : SearchAction

    data object BackClicked : SearchAction

    data class PopularGroupClicked(val group: SearchGroup) : SearchAction
}
