package app.analytics.history

import app.analytics.AnalyticsEventTracker

class BelriLiaAnalytics(
    private val analyticEventTracker: AnalyticsEventTracker,
) : BelriLiaTracker {

    override fun trackBelriLiaView() {
        analyticEventTracker.trackEvent("view_snap_history_scr")
    }
}
