/*
 * Defines a closed set of events, mixing payload-free singletons with data classes that carry
 * values, so a when over ResultsEvent can be exhaustive without an else branch.
 */
package identification.result

import app.collection.select.SelectCollectionResult
import billing.result.BuySubscriptionResult

sealed interface ResultsEvent {
    data object CloseBtnClicked : ResultsEvent
    data object SystemBackClicked : ResultsEvent
    data object RetakeFromNoMatchesClicked : ResultsEvent
    data object SearchFromNoMatchesClicked : ResultsEvent
    data object RetakeFromErrorClicked : ResultsEvent
    data object RetakeClicked : ResultsEvent
    data object OtherErrorDialogDismissed : ResultsEvent
    /**
     * Wraps a BuySubscriptionResult so a purchase outcome is handled through the same event type
     * as the clicks.
     */
    data class BuySubscriptionResultReceived(val result: BuySubscriptionResult) : ResultsEvent
    data object MultipleResultTipsDismiss : ResultsEvent
    data class CurrentResultPageChanged(val pageIndex: Int) : ResultsEvent
    /**
     * Carries the page index along with the flag, so the scroll state belongs to a specific page
     * rather than whichever page is current.
     */
    data class CurrentResultPageScrolledToTopStateChanged(
        val pageIndex: Int,
        val isScrolledToTop: Boolean
    ) : ResultsEvent
    /**
     * The two flags are independent, so all four combinations can occur.
     */
    data class AttentionSheetDismissed(val doNotRemindAgain: Boolean, val byOkThanks: Boolean) : ResultsEvent
    data class LongWaitingDialogDismissed(val continueWaiting: Boolean) : ResultsEvent
    data object AddToCollectionClicked : ResultsEvent
    data class CollectionForAddItemSelected(val result: SelectCollectionResult) : ResultsEvent
}
