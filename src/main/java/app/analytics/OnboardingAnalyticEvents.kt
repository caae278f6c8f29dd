package app.analytics

import tracking.AnalyticsEventTracker

// The onboarding's events: the sign-in page, the pages about the app, and a sign-in with a social account.
interface OnboardingAnalyticEvents {
    fun trackSplashShown()

    fun trackPageShown(page: Int)

    fun trackContinueClicked()

    fun trackSignIn(provider: SocialProvider)

    enum class SocialProvider { GOOGLE, FACEBOOK }
}

class OnboardingAnalytics(
    private val tracker: AnalyticsEventTracker,
) : OnboardingAnalyticEvents {
    override fun trackSplashShown() = tracker.track("view_start_reg_scr")

    override fun trackPageShown(page: Int) = tracker.track("onboarding_screen_show", "page" to page)

    override fun trackContinueClicked() = tracker.track("onboarding_continue")

    override fun trackSignIn(provider: OnboardingAnalyticEvents.SocialProvider) =
        tracker.track("start_reg_successful", "provider" to provider.name.lowercase())
}
