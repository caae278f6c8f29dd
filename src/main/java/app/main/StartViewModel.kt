package app.main

import androidx.lifecycle.ViewModel
import app.analytics.AppEventSink
import app.repository.PremiumStateRepository
import app.settings.SettingsDataSource
import onboarding.OnboardingFirstLaunchRepository

// Drives the app's start: the system bars, the launch count, the premium state and whether the onboarding is still
// to be shown.
class StartViewModel(
    private val settingsDataSource: SettingsDataSource,
    private val paymentStateProvider: PremiumStateRepository,
    onboardingFirstLaunchRepository: OnboardingFirstLaunchRepository,
    mobileAppAnalytics: AppEventSink,
) : ViewModel() {
    val systemBarsManager = SystemBarsManager()
    val appStartTracker: AppEventSink = mobileAppAnalytics
    val onboardingState: OnboardingFirstLaunchRepository = onboardingFirstLaunchRepository

    suspend fun initStartViewModel() {
        settingsDataSource.incrementAppLaunchCount()
        // not premium until the store says otherwise
        paymentStateProvider.initPremiumStatus()
    }
}
