package analytics.core

// An analytics service the app's events are sent to (AppsFlyer, Firebase)
interface AnalyticsProvider {
    val provider: AnalyticsProviderType

    // Listeners that send some kinds of events (subscriptions) in the provider's own form
    val subscriptionListeners: List<AnalyticsEventListener>

    fun trackEvent(event: AnalyticsEvent)

    // The user's consent status changed (type: the status); a provider that reads the consent itself ignores it
    fun onConsentChanged(type: String, granted: Boolean) {
    }

    interface AnalyticsEventListener {
        fun accepts(event: AnalyticsEvent): Boolean

        fun trackEvent(event: AnalyticsEvent)
    }
}
