package analytics2

import analytics.core.AnalyticsProvider

// A provider that also learns who the user is
interface AnalyticsTracker : AnalyticsProvider {
    fun setUserId(userId: String?, startNewSession: Boolean)
}
