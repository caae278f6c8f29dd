/*
 * Turns the paywall's events into tracker calls: SubscriptionAnalytics sends each one to
 * AnalyticsEventTracker as a named event with key-value parameters. The screen is always sent as
 * its constant's name in lower case, so SPECIAL_OFFER arrives as "special_offer".
 */
package banners

import app.subscription.model.SubscriptionProduct
import tracking.AnalyticsEventTracker

// The paywall's events: the paywall shown (its kind, where it was opened from) and a subscription bought on it.
interface SubscriptionAnalyticEvents {
    fun sendSubscriptionEvent(subscription: String, screen: SubscriptionScreen)

    fun trackSubscriptionSelected(
        subscriptionId: String,
        subscriptionProduct: SubscriptionProduct,
        isTrialAvailable: Boolean,
        screen: SubscriptionScreen,
    )

    /**
     * The constant names are the screen values analytics receives, so renaming one changes the
     * reported data.
     */
    enum class SubscriptionScreen {
        ACCOUNT,
        ADD_COLLECTION_LIMIT,
        ADD_ITEM_TO_COLLECTION_LIMIT,
        COLLECTION,
        CAROUSEL,
        OBJECT_INFO,
        ONBOARDING,
        CAMERA_RECOGNITION_LIMITS,
        SEARCH,
        SNAP_HISTORY,
        SPECIAL_OFFER,
        MAIN,
        RESULTS,
    }
}

class SubscriptionAnalytics(
    private val tracker: AnalyticsEventTracker,
) : SubscriptionAnalyticEvents {
    /**
     * Sent as "subscription_screen_show" with the subscription label passed in and the screen.
     */
    override fun sendSubscriptionEvent(subscription: String, screen: SubscriptionAnalyticEvents.SubscriptionScreen) =
        tracker.track("subscription_screen_show", "subscription" to subscription, "screen" to screen.name.lowercase())

    /**
     * Sent as "subscription_selected" with the product's id, type, currency code, price in micros
     * and whether a trial was offered.
     */
    override fun trackSubscriptionSelected(
        subscriptionId: String,
        subscriptionProduct: SubscriptionProduct,
        isTrialAvailable: Boolean,
        screen: SubscriptionAnalyticEvents.SubscriptionScreen,
    ) = tracker.track(
        "subscription_selected",
        "subscription" to subscriptionId,
        "product_id" to subscriptionProduct.productId,
        "product_type" to subscriptionProduct.type,
        "currency" to subscriptionProduct.currencyCode,
        "price" to subscriptionProduct.amountMicros,
        "trial" to isTrialAvailable,
        "screen" to screen.name.lowercase(),
    )
}
