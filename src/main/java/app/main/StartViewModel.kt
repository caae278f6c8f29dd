package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsClient
import app.analytics.AppEventSink
import app.repository.PremiumStateRepository
import app.repository.UserAuthRepository
import app.session.TimerSource
import app.settings.SettingsDataSource
import kotlinx.coroutines.launch
import onboarding.OnboardingFirstLaunchRepository

// Drives the app's start: the system bars, the launch count, the premium state and whether the onboarding is still
// to be shown.
class StartViewModel(
    private val settingsDataSource: SettingsDataSource,
    private val paymentStateProvider: PremiumStateRepository,
    onboardingFirstLaunchRepository: OnboardingFirstLaunchRepository,
    mobileAppAnalytics: AppEventSink,
    val userAuthRepository: UserAuthRepository,
    private val timerSource: TimerSource,
    val userIdStore: AnalyticsClient,
) : ViewModel() {
    val systemBarsManager = SystemBarsManager()
    /**
     * The same objects as the constructor parameters, exposed under other names.
     */
    val appStartTracker: AppEventSink = mobileAppAnalytics
    val onboardingState: OnboardingFirstLaunchRepository = onboardingFirstLaunchRepository

    // The user's data is synced with the backend for the user now signed in.
    fun reloadUserId() = timerSource.syncUserData(false)

    /**
     * Every call counts one more launch, so this belongs once per start. The collector runs in
     * viewModelScope: this function returns without waiting for it, and it stops when the
     * ViewModel is cleared.
     */
    suspend fun initStartViewModel() {
        settingsDataSource.incrementAppLaunchCount()
        // not premium until the store says otherwise
        paymentStateProvider.initPremiumStatus()
        // the analytics follow the signed-in user
        viewModelScope.launch { UserIdCollectLambda(this@StartViewModel)() }
    }
}
