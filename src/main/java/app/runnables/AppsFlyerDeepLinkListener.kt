/*
 * Writes the outcome of AppsFlyer's deep link resolution to the log under the AppsflyerAnalytics
 * tag and does not act on the link itself.
 */
package app.runnables

import analytics.AppsFlyerAnalytics
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import logging.Logger

// Hears how AppsFlyer resolved the deep link the app was opened with
class AppsFlyerDeepLinkListener(
    private val analytics: AppsFlyerAnalytics,
) : DeepLinkListener {

    override fun onDeepLinking(result: DeepLinkResult) {
        // An error logs the error itself, and any other status logs only the status.
        if (result.status == DeepLinkResult.Status.ERROR) {
            Logger.tree.tag("AppsflyerAnalytics").info("Deep link error: ${result.error}")
        } else {
            Logger.tree.tag("AppsflyerAnalytics").info("Deep link: ${result.status}")
        }
    }
}
