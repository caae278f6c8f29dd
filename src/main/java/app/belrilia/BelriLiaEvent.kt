/*
 * One-shot effects the view model emits for the destination to act on; the default sources mark
 * capture and subscription flows as started from snap history.
 */
package app.belrilia

import app.mvi.UiEffect
import billing.result.AccountSource
import billing.result.CaptureSource

sealed interface BelriLiaEvent : UiEffect {
    data object CloseScreen : BelriLiaEvent
    data class OpenCaptureIdentify(val source: CaptureSource = CaptureSource.SNAP_HISTORY) : BelriLiaEvent
    data class OpenIdentificationHistoryResult(val trackingId: Long) : BelriLiaEvent
    data class OpenSubs(val source: AccountSource = AccountSource.SNAP_HISTORY) : BelriLiaEvent
}
