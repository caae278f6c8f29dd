/*
 * Sends analytics events to the AppsFlyer SDK. The constructor sets up the shared AppsFlyerLib
 * instance: it subscribes for deep links, runs init with the key and a conversion listener, and
 * turns on TCF data collection. attachActivity starts the SDK once, guarded by an atomic flag.
 * trackEvent drops null parameters before logging an event. The nested SubscriptionEventListener
 * turns each SubscriptionAnalyticsEvent into an "all_subs" event and sends it through that same
 * trackEvent.
 */
package analytics

import android.app.Activity
import android.content.Context
import analytics.core.AnalyticsEvent
import analytics.core.AnalyticsProvider.AnalyticsEventListener
import analytics.core.AnalyticsProviderType
import analytics.core.SubscriptionAnalyticsEvent
import app.runnables.AppsFlyerDeepLinkListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

class AppsFlyerAnalytics(
    @JvmField val context: Context,
    private val key: String,
) : ActivityAwareListener {
    override val provider: AnalyticsProviderType = AnalyticsProviderType.APPSFLYER

    /**
     * The only listener here accepts only SubscriptionAnalyticsEvent and sends it on through this
     * class's own trackEvent.
     */
    override val subscriptionListeners: List<AnalyticsEventListener> = listOf(SubscriptionEventListener())

    private val started = AtomicBoolean(false)
    private val deepLinkFlow = MutableStateFlow<AppsFlyerError?>(null)

    init {
        Logger.tree.tag("AppsflyerAnalytics").info("Appsflyer init")
        // Only IllegalStateException is caught; it is logged and construction still finishes, so
        // later trackEvent and attachActivity calls still go to AppsFlyerLib.getInstance().
        try {
            val appsFlyer = AppsFlyerLib.getInstance()
            appsFlyer.setDebugLog(false)

            // The deep-link subscription is made before init, and both listeners receive this
            // instance.
            appsFlyer.subscribeForDeepLink(
                AppsFlyerDeepLinkListener(this),
            )

            appsFlyer.init(
                /* devKey = */ key,
                /* conversionDataListener = */ AppsFlyerListener(this),
                /* context = */ context,
            )


            appsFlyer.enableTCFDataCollection(true)
        } catch (e: IllegalStateException) {
            Logger.tree.tag("AppsflyerAnalytics").error(e, "AppsFlyerLib init")
        }
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // AppsFlyer gets only the parameters that have a value
        val params = event.params.filterValues { it != null }
        Logger.tree.tag("AppsflyerAnalytics").info("Tracking event: name = ${event.name}, params = $params")
        // For params {"a" to 1, "b" to null}, the SDK receives only {"a" to 1}.
        AppsFlyerLib.getInstance().logEvent(context, event.name, params)
    }

    override fun onConsentChanged(type: String, granted: Boolean) {
        // no need
    }

    override fun attachActivity(activity: Activity) {
        if (started.get()) {
            Logger.tree.tag("AppsflyerAnalytics").info("Appsflyer has already started")
            return
        }
        Logger.tree.tag("AppsflyerAnalytics").info("Start Appsflyer")

        // The flag is set before start is called, so every attachActivity after the first only
        // logs, whatever start reports.
        started.set(true)

        val appsFlyer = AppsFlyerLib.getInstance()
        appsFlyer.start(
            activity,
            key,
            AppsFlyerStartListener()
        )
    }

    /**
     * A plain AnalyticsEvent subclass, so the listener can build an empty event and fill its
     * params map afterwards.
     */
    class SubscriptionEvent(
        name: String,
        params: Array<out Pair<String, Any?>>
    ) : AnalyticsEvent(name, params)

    inner class SubscriptionEventListener : AnalyticsEventListener {
        override fun accepts(event: AnalyticsEvent): Boolean {
            return event is SubscriptionAnalyticsEvent
        }

        override fun trackEvent(event: AnalyticsEvent) {
            // The cast relies on accepts having been checked first; any other event type throws
            // ClassCastException here.
            event as SubscriptionAnalyticsEvent

            val subsEvent = SubscriptionEvent(
                name = "all_subs",
                arrayOf(),
            )

            val p = event.product
            subsEvent.params["af_content_id"] = p.id
            subsEvent.params["af_price"] = 0.0
            subsEvent.params["af_currency"] = p.currency
            subsEvent.params["af_content_type"] = p.type
            subsEvent.params["af_revenue"] = 0.0

            // Because this goes through the outer trackEvent, any of the product fields above that
            // is null is left out of the logged params.
            this@AppsFlyerAnalytics.trackEvent(subsEvent)
        }
    }

    /**
     * It only logs the result of start; neither callback changes the started flag.
     */
    class AppsFlyerStartListener : AppsFlyerRequestListener {
        override fun onError(code: Int, description: String) {
            Logger.tree.tag("AppsflyerAnalytics").info("Start Appsflyer: Error: code=$code $description")
        }

        override fun onSuccess() {
            Logger.tree.tag("AppsflyerAnalytics").info("Start Appsflyer: Success")
        }

    }
}
