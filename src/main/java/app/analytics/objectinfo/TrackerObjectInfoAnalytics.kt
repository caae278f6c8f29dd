/*
 * Sends the result screen's events through AnalyticsEventTracker; numbers are turned into text
 * first, and a missing probability becomes the string "null", since toString on a null Double
 * gives that.
 */
package app.analytics.objectinfo

import tracking.AnalyticsEventTracker

class TrackerObjectInfoAnalytics(private val analyticEventTracker: AnalyticsEventTracker) : TrackerObjectInfoAnalyticEvents {
    override fun trackPageChanged(position: Int, probability: Double?) {
        analyticEventTracker.track("result_page_changed", "position" to position.toString(), "probability" to probability.toString())
    }

    override fun trackAddClicked() {
        analyticEventTracker.track("result_add_clicked")
    }

    /**
     * The collection kind is lower-cased, so CUSTOM is sent as "custom".
     */
    override fun trackCollectionAdd(collectionKind: TrackerObjectInfoAnalyticEvents.CollectionKind, probability: Double?) {
        analyticEventTracker.track(
            "result_collection_add",
            "kind" to collectionKind.name.lowercase(),
            "probability" to probability.toString(),
        )
    }
}
