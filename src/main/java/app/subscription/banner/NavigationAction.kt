/*
 * Sealed set of UiEffect navigation commands, so a `when` over them must cover all four cases.
 */
package app.subscription.banner

import app.mvi.UiEffect
import billing.result.BuySubscriptionResult

sealed interface NavigationAction : UiEffect {
    data class OpenUrlInApp(val url: String) : NavigationAction
    /**
     * Unlike CloseScreen, this hands back the purchase outcome.
     */
    data class CloseScreenWithResult(val result: BuySubscriptionResult): NavigationAction
    data object CloseScreen : NavigationAction
    data object OpenMain : NavigationAction
}
