/*
 * Search screen analytics hooks: closing the screen, focusing its search bar, and picking one of
 * the six Category values.
 */
package analytics

// The search screen's analytics events (search/analytics/SearchAnalyticsImpl)
interface TrackerSearchAnalyticEvents {
    fun trackSearchClosed()

    fun trackSearchBarFocused()

    fun trackCategory(category: Category)

    enum class Category {
        EDIBLE,
        POISONOUS,
        UNUSUAL,
        HOMEGROWN,
        SEASONAL,
        REGIONAL,
    }
}
