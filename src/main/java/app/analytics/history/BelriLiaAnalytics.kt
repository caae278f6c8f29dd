/*
 * Sends a fixed event name to the tracker each time the view is tracked.
 */
package app.analytics.history

import tracking.AnalyticsEventTracker

class BelriLiaAnalytics(
    private val analyticEventTracker: AnalyticsEventTracker,
) : BelriLiaTracker {

    override fun trackBelriLiaView() {
        analyticEventTracker.track("view_snap_history_scr")
    }
}
