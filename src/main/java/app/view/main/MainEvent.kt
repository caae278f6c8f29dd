/*
 * One-shot effects that MainDestination turns into navigation.
 */
package app.view.main

import app.mvi.UiEffect
import billing.result.CaptureSource

sealed interface MainEvent : UiEffect {
    data class SwitchTab(val tab: BottomTab) : MainEvent
    data class OpenIdentification(val source: CaptureSource = CaptureSource.TAB) : MainEvent
}
