package app.di.beans

import tracking.AnalyticsEventTracker

// The account screen's events, as the app's analytics gets them.
class BeanViewModel(
    private val tracker: AnalyticsEventTracker,
) : AccountAnalyticEvents {
    override fun trackScreenViewed() = tracker.track("view_account_scr")

    override fun trackLogin(provider: AccountAnalyticEvents.AnalyticAuthProvider) =
        tracker.track("account_reg_successful", "provider" to provider.name.lowercase())
}
