/*
 * Turns the search screen's analytics calls into named events on the injected
 * AnalyticsEventTracker; a chosen category goes out as one "search_category" event whose
 * "category" parameter holds its wire name.
 */
package search.analytics

import analytics.TrackerSearchAnalyticEvents
import tracking.AnalyticsEventTracker

class SearchAnalyticsImpl(private val analyticEventTracker: AnalyticsEventTracker) : TrackerSearchAnalyticEvents {
    override fun trackSearchClosed() {
        analyticEventTracker.track("search_closed")
    }

    override fun trackSearchBarFocused() {
        analyticEventTracker.track("search_bar_focused")
    }

    override fun trackCategory(category: TrackerSearchAnalyticEvents.Category) {
        // The when has no else, so a new Category entry stops this from compiling until it gets a
        // name here; HOMEGROWN is sent as "can_be_grown", not as its own name.
        val name =
            when (category) {
                TrackerSearchAnalyticEvents.Category.EDIBLE -> "edible"
                TrackerSearchAnalyticEvents.Category.POISONOUS -> "poisonous"
                TrackerSearchAnalyticEvents.Category.UNUSUAL -> "unusual"
                TrackerSearchAnalyticEvents.Category.HOMEGROWN -> "can_be_grown"
                TrackerSearchAnalyticEvents.Category.SEASONAL -> "seasonal"
                TrackerSearchAnalyticEvents.Category.REGIONAL -> "regional"
            }
        analyticEventTracker.track("search_category", "category" to name)
    }
}
