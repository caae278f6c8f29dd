/*
 * Lists the clicks, page changes and returned results that the result screen can report; being
 * sealed, a when over these events can be checked for every case.
 */
package identification.history.result

import app.collection.select.SelectCollectionResult
import billing.result.BuySubscriptionResult

sealed interface ResultScreenEvent {
    /**
     * Carries a collection-selection result in the same event type as the clicks.
     */
    data class CollectionForAddItemSelected(val result: SelectCollectionResult) : ResultScreenEvent
    data class BuySubscriptionResultReceived(val result: BuySubscriptionResult) :
        ResultScreenEvent

    data object CloseBtnClicked : ResultScreenEvent
    data object RetakeClicked : ResultScreenEvent
    data object AddToCollectionClicked : ResultScreenEvent
    data object ErrorDialogDismissed : ResultScreenEvent
    data object SystemBackClicked : ResultScreenEvent
    data class CurrentResultPageChanged(val pageIndex: Int) : ResultScreenEvent
    /**
     * Reports for one page whether it is scrolled to the top; pageIndex identifies the page.
     */
    data class CurrentResultPageScrolledToTopStateChanged(
        val pageIndex: Int,
        val isScrolledToTop: Boolean,
    ) : ResultScreenEvent
}
