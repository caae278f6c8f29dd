/*
 * A one-shot UI effect that opens subscriptions, with the special-offer source by default.
 */
package app.main

import app.mvi.UiEffect
import billing.result.AccountSource

sealed interface SubscriptionEvent : UiEffect {
	data class OpenSubs(val source: AccountSource = AccountSource.SPECIAL_OFFER) : SubscriptionEvent
}
