/*
 * Banner screen state where every field has a default, so SubsBannerState() is the empty starting
 * state.
 */
package app.subscription.banner

import app.mvi.UiState

data class SubsBannerState(
    val page: BannerPage? = null,
    val buySubscriptionError: Throwable? = null,
    val showBillingConnectionError: Boolean = false,
) : UiState
