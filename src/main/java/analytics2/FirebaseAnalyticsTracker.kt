/*
 * Sends analytics events to Firebase and copies the user id to Firebase and Crashlytics. Generic
 * events go out through trackEvent with their params as strings. Subscription events go to the
 * nested PurchaseEventHandler, which logs them as Firebase purchase events. Both paths log through
 * the one FirebaseAnalytics instance built at construction. Building that instance also requests
 * the app instance id and hands it to SetFirebaseAppInstanceId.
 */
package analytics2

import android.app.Application
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import analytics.core.AnalyticsEvent
import analytics.core.AnalyticsProviderType
import analytics.core.SubscriptionAnalyticsEvent
import analytics.core.SubscriptionStartEvent
import analytics.core.AnalyticsProvider
import logging.Logger

class FirebaseAnalyticsTracker(context: Application) : AnalyticsTracker {

    override val provider: AnalyticsProviderType = AnalyticsProviderType.FIREBASE

    override val subscriptionListeners: List<AnalyticsProvider.AnalyticsEventListener> = listOf(
        PurchaseEventHandler(),
    )

    /**
     * The id request runs in the background, so SetFirebaseAppInstanceId runs later, and only when
     * the request succeeds.
     */
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        .apply {
            appInstanceId
                .addOnSuccessListener(SetFirebaseAppInstanceId)
        }

    override fun trackEvent(event: AnalyticsEvent) {
        // Entries with a null value are dropped and the rest are stringified, so a value of 3
        // reaches Firebase as the string "3".
        val params: Map<String, String> = event.params.mapNotNull { (key, value) ->
            if (value != null) {
                key to value.toString()
            } else {
                null
            }
        }.toMap()

        Logger.tag("FirebaseAnalytics")
        Logger.d("Tracking event: name = ${event.name}, params = $params")

        val bundle = Bundle().apply {
            // Every param is put as a string, whatever its type was in the event.
            params.forEach { (key, value) -> putString(key, value) }
        }

        analytics.logEvent(event.name, bundle)
    }

    override fun setUserId(userId: String?, startNewSession: Boolean) {
        Logger.tag("FirebaseAnalytics")
        Logger.d("setUserId: userId = $userId, startNewSession = $startNewSession")
        analytics.setUserId(userId)
        // Crash reports get the same user id; an empty one clears it.
        FirebaseCrashlytics.getInstance().setUserId(userId ?: "")
    }

    /**
     * Inner, so it logs through the enclosing tracker's analytics instance.
     */
    inner class PurchaseEventHandler : AnalyticsProvider.AnalyticsEventListener {

        override fun accepts(event: AnalyticsEvent): Boolean {
            // trackEvent below casts without checking, so it throws ClassCastException for any
            // event this rejects; callers must ask accepts first.
            return event is SubscriptionAnalyticsEvent
        }

        override fun trackEvent(event: AnalyticsEvent) {
            event as SubscriptionAnalyticsEvent
            val isStartTrialEvent = event.isTrial
            val product = event.product
            // A trial always reports a price of 0.0, whatever the product costs.
            val itemPrice = if (isStartTrialEvent) 0.0 else product.price

            if (event is SubscriptionStartEvent) {
                // The trial branch also runs for a non-trial product priced at exactly 0.0. In the
                // other branch the product is not a trial, so product.price equals itemPrice.
                if (itemPrice == 0.0) {
                    val startTrialParams = bundleOf(
                        FirebaseAnalytics.Param.ITEM_ID to event.product.id,
                    )
                    Logger.tag("FirebaseAnalytics")
                    Logger.d("Log start_trial event. Params: $startTrialParams")
                    analytics.logEvent("start_trial", startTrialParams)
                } else {
                    val startSubscriptionParams = bundleOf(
                        FirebaseAnalytics.Param.ITEM_ID to event.product.id,
                        FirebaseAnalytics.Param.PRICE to event.product.price,
                        FirebaseAnalytics.Param.CURRENCY to event.product.currency,
                    )
                    Logger.tag("FirebaseAnalytics")
                    Logger.d("Log start_subscription event. Params: $startSubscriptionParams")
                    analytics.logEvent("start_subscription", startSubscriptionParams)
                }
            }

            // Built for every accepted subscription event, not only start events, with value and
            // item price both set to itemPrice and quantity fixed at 1. For example, a trial of a
            // product priced 4.99 logs value 0.0.
            val purchaseParams = bundleOf(
                FirebaseAnalytics.Param.CURRENCY to product.currency,
                FirebaseAnalytics.Param.VALUE to itemPrice,
                FirebaseAnalytics.Param.ITEMS to arrayOf(
                    bundleOf(
                        FirebaseAnalytics.Param.ITEM_ID to product.id,
                        FirebaseAnalytics.Param.PRICE to itemPrice,
                        FirebaseAnalytics.Param.QUANTITY to 1,
                    )
                )
            )

            Logger.tag("FirebaseAnalytics")
            Logger.d("Log purchase event. Params: $purchaseParams")
            analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, purchaseParams)
            Logger.tag("FirebaseAnalytics")
            Logger.d("Log custom_all_purchases event. Params: $purchaseParams")
            // The same bundle is logged a second time under a custom name, so each call gives two
            // events.
            analytics.logEvent("custom_all_purchases", purchaseParams)
        }
    }

}
