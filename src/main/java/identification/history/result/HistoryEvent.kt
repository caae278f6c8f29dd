/*
 * One-off effects the history result screen emits for its composable to carry out: closing,
 * capture or subscription navigation, opening the collection sheet, or a snackbar.
 */
package identification.history.result

import billing.result.AccountSource
import billing.result.CaptureSource
import app.mvi.UiEffect

sealed interface HistoryEvent : UiEffect {
    data object CloseScreen : HistoryEvent

    /**
     * Without an explicit source, a new capture is tagged RETAKE_HISTORY.
     */
    data class OpenNewCapture(val source: CaptureSource = CaptureSource.RETAKE_HISTORY) : HistoryEvent

    data object OpenCollectionSelectForAddItem : HistoryEvent

    data object ShowItemAddedToCollectionSnackbar : HistoryEvent

    data class OpenSubs(val source: AccountSource) : HistoryEvent
}
