package app.analytics

import analytics.core.AnalyticsEvent
import analytics.core.AnalyticsProvider
import analytics.core.AnalyticsProviderType
import analytics2.AnalyticsTracker
import tracking.AnalyticsEventTracker
import tracking.TrackedConsentStatus

/**
 * The analytics core: every event of the app goes through it to the analytics providers, and to those of their
 * listeners that accept it. No event reaches a provider before the user's consent status is known: until then the
 * events wait here, and they keep waiting while consent is required and not yet given. AppsFlyer gets only the
 * events that [AnalyticConfig] names.
 */
class AnalyticsClient(
    private val providers: List<AnalyticsProvider>,
    private val config: AnalyticConfig,
) : AnalyticsEventTracker {

    private val pending = mutableListOf<AnalyticsEvent>()
    private var consentStatus: TrackedConsentStatus? = null

    override fun track(name: String, vararg params: Pair<String, Any?>) {
        trackEvent(AnalyticsEvent(name, params))
    }

    fun trackEvent(event: AnalyticsEvent) {
        synchronized(pending) {
            if (isWaitingForConsent()) {
                pending += event
            } else {
                dispatch(event)
            }
        }
    }

    fun setUserConsent(status: TrackedConsentStatus) {
        synchronized(pending) {
            consentStatus = status
            val granted = status == TrackedConsentStatus.NOT_REQUIRED || status == TrackedConsentStatus.OBTAINED
            providers.forEach { it.onConsentChanged(status.name, granted) }
            if (!isWaitingForConsent()) {
                pending.forEach(::dispatch)
                pending.clear()
            }
        }
    }

    fun trackConsentFormShown(isPrivacyOptionsForm: Boolean) {
        track("consent_form_shown", "type" to if (isPrivacyOptionsForm) "privacy_options" else "consent")
    }

    fun setUserId(userId: String?, startNewSession: Boolean) {
        providers.filterIsInstance<AnalyticsTracker>().forEach { it.setUserId(userId, startNewSession) }
    }

    private fun isWaitingForConsent(): Boolean =
        consentStatus == null || consentStatus == TrackedConsentStatus.REQUIRED

    private fun dispatch(event: AnalyticsEvent) {
        providers.forEach { provider ->
            if (provider.provider != AnalyticsProviderType.APPSFLYER || event.name in config.appsFlyerEvents) {
                provider.trackEvent(event)
            }
            provider.subscriptionListeners
                .filter { it.accepts(event) }
                .forEach { it.trackEvent(event) }
        }
    }
}
