/*
 * Sends the object info events to the AnalyticsEventTracker under fixed event names, with enum
 * names in lower case as parameters.
 */
package objectinfo.analytics

import tracking.AnalyticsEventTracker

class ObjectInfoAnalytics(private val analyticEventTracker: AnalyticsEventTracker) : ObjectInfoAnalyticEvents {

    override fun trackScreenOpened(source: ObjectInfoAnalyticEvents.Source) {
        // Source.SNAP_HISTORY is sent as "snap_history".
        analyticEventTracker.track("view_object_info_scr", "source" to source.name.lowercase())
    }

    override fun trackAddToCollectionClicked() {
        analyticEventTracker.track("object_info_add_btn")
    }

    override fun trackCollectionSaved(kind: ObjectInfoAnalyticEvents.CollectionKind) {
        analyticEventTracker.track("object_info_saved", "collection" to kind.name.lowercase())
    }
}
