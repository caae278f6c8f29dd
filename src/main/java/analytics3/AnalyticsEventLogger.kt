/*
 * Turns each UI analytics event into a call on the injected AnalyticsEventTracker, with a fixed
 * event name and, for search and tab selection, one key-value parameter.
 */
package analytics3

import tracking.AnalyticsEventTracker

class AnalyticsEventLogger(
    private val analyticEventTracker: AnalyticsEventTracker,
) : AnalyticsEvents {
    override fun onDownloadPlantumTapped() {
        analyticEventTracker.track("tap_download_Plantum_btn")
    }

    override fun onSearchTapped() {
        analyticEventTracker.track("tap_search", "mode" to "main_screen")
    }

    override fun onShareAppTapped() {
        analyticEventTracker.track("tap_share_app")
    }

    override fun onMainScreenShown() {
        analyticEventTracker.track("main_scr")
    }

    override fun onTabSelected(tab: AnalyticsEvents.MainTab) {
        // The when covers every MainTab value, so a new tab will not compile until it gets a type
        // string here.
        val type = when (tab) {
            AnalyticsEvents.MainTab.HOME -> "home"
            AnalyticsEvents.MainTab.GALVETIA -> "galvetia"
        }
        analyticEventTracker.track("tab_action", "type" to type)
    }
}
