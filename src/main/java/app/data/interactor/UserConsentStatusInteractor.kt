/*
 * Waits until both the app-state flow and the network flow have emitted and an activity is
 * available, then requests consent info once and publishes completion through consentInfoReceived.
 * Afterwards, callers can show the consent form or the privacy options form through
 * ConsentManager. A shared mutex keeps the info request and the consent form display from
 * overlapping. Each resolved status is sent to amplitudeAnalytics. The activity is attached to
 * appsflyerAnalytics when the status is NOT_REQUIRED or OBTAINED, or when the request fails.
 */
package app.data.interactor

import app.analytics.AnalyticsClient
import di2.ActivityProvider
import analytics.ActivityAwareListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import android.app.Activity
import app.session.PlaybackSource
import debug.UserConsentDebugSettingsRepository
import domain.AppStateManager
import consent.ConsentManager
import consent.ConsentManager.ConsentStatus
import app.network.NetworkStateManager
import timber.log.Timber
import tracking.TrackedConsentStatus
import kotlin.time.TimeSource

class UserConsentStatusInteractor(
  scope: CoroutineScope,
  private val appStateManager: AppStateManager,
  private val networkStateManager: NetworkStateManager,
  private val activityProvider: ActivityProvider,
  private val googleUmpManager: ConsentManager,
  private val appsflyerAnalytics: ActivityAwareListener,
  private val amplitudeAnalytics: AnalyticsClient,
  private val userConsentDebugSettingsRepository: UserConsentDebugSettingsRepository
) : PlaybackSource {

  /**
   * Starts false and is set true on every success and failure path of runConsentFlow; nothing
   * shown resets it.
   */
  private val consentInfoReceivedState = MutableStateFlow(false)
  override val consentInfoReceived: StateFlow<Boolean> = consentInfoReceivedState.asStateFlow()
  private val mutex = Mutex()

  init {
    // combine emits only after both source flows have emitted at least once, and again on each
    // later emission from either.
    scope.launch(context = Dispatchers.IO) {
      combine(
        ForegroundStatusFlow(appStateManager.state),
        AvailableStatusFlow(networkStateManager.getState())
      ) { _, _ -> }.collect {
        // With no activity, this emission is only logged and the next combined emission retries.
        val activity = activityProvider.getActivity()
        if (activity != null) {
          runConsentFlow(activity)
          // The consent info only has to be requested once
          this@launch.cancel()
        } else {
          Timber.i(IllegalStateException("Init UserConsentStatus is impossible without activity"))
        }
      }
    }
  }

  override val isPrivacyOptionsRequired: Boolean
    get() = googleUmpManager.isPrivacyOptionsRequired

  /**
   * absoluteTimeMilliSeconds counts from this call, so time spent waiting for consent info is
   * subtracted: with 3000 and a 1200 ms wait the delay is 1800; with a 5000 ms wait it is coerced
   * to 0 and the form shows at once.
   */
  override suspend fun showUserConsentFormIfRequired(absoluteTimeMilliSeconds: Long): Result<Unit> {
    val startMark = TimeSource.Monotonic.markNow()
    // Wait until the initial consent info request has finished
    consentInfoReceivedState.first(ConsentInfoReceivedTimeLambda())
    val durationMilliseconds = startMark.elapsedNow().inWholeMilliseconds
    // Unless the status is REQUIRED, this returns success without showing anything.
    if (!isReady) {
      return Result.success(Unit)
    }

    val milliSecondsToStart = (absoluteTimeMilliSeconds - durationMilliseconds).coerceAtLeast(0L)
    delay(milliSecondsToStart)
    return showUserConsentForm()
  }

  override suspend fun showPrivacyOptionsForm(): Result<Unit> {
    val activity = activityProvider.getActivity()
      ?: return Result.failure(IllegalStateException("Activity not installed"))

    val result = googleUmpManager.showPrivacyOptionsForm(activity)
    if (result.isSuccess) {
      // Passes true here, while the consent form path passes false.
      amplitudeAnalytics.trackConsentFormShown(true)
    }

    return result
  }

  /**
   * Holds the same mutex as showUserConsentForm, so a form cannot be shown while the info request
   * runs; the init caller ignores the returned result.
   */
  private suspend fun runConsentFlow(activity: Activity): Result<ConsentStatus> = mutex.withLock {
    // No debug settings are passed to the consent info request
    val result = googleUmpManager.requestConsentInfoUpdate(activity, null)
    result.onSuccess { status ->
      trackConsentStatus(status)
      when (status) {
        ConsentStatus.REQUIRED -> {
          withContext(Dispatchers.Main) {
            consentInfoReceivedState.value = true
          }
          consentInfoReceivedState.value = true
        }

        ConsentStatus.NOT_REQUIRED, ConsentStatus.OBTAINED -> {
          consentInfoReceivedState.value = true
          appsflyerAnalytics.attachActivity(activity)
        }

        else -> consentInfoReceivedState.value = true
      }
    }
    // On failure, the flag is still set so waiters resume, and attribution proceeds with an
    // UNKNOWN consent status.
    result.onFailure { e ->
      Timber.d(e)
      amplitudeAnalytics.setUserConsent(TrackedConsentStatus.UNKNOWN)
      consentInfoReceivedState.value = true
      appsflyerAnalytics.attachActivity(activity)
    }

    result
  }

  override val isReady: Boolean
    get() {
      // Read from the manager on each access, not cached.
      return googleUmpManager.consentStatus == ConsentStatus.REQUIRED
    }

  suspend fun showUserConsentForm(): Result<Unit> {
    // The activity is resolved before taking the lock; without one, a failure is returned and the
    // lock is never taken.
    val activity = activityProvider.getActivity()
      ?: return Result.failure(IllegalStateException("Activity not installed"))

    return mutex.withLock {
      val result = if (isReady) {
        // Reuses an already loaded form; otherwise it loads and shows in one call.
        if (googleUmpManager.isConsentFormLoaded) {
          googleUmpManager.showConsentForm(activity)
        } else {
          googleUmpManager.loadAndShowConsentFormIfRequired(activity)
        }
      } else {
        Result.success(Unit)
      }

      result.onSuccess {
        amplitudeAnalytics.trackConsentFormShown(false)
        // Re-reads the status after the form, since showing it may have changed the stored value.
        val status = googleUmpManager.consentStatus
        trackConsentStatus(status)

        when (status) {
          ConsentStatus.OBTAINED -> appsflyerAnalytics.attachActivity(activity)
          ConsentStatus.NOT_REQUIRED -> appsflyerAnalytics.attachActivity(activity)
          else -> Unit
        }
      }

      result
    }
  }

  private fun trackConsentStatus(status: ConsentStatus) {
    // This is an exhaustive when with no else, so adding a ConsentStatus value stops compilation
    // until it is mapped here.
    val trackedConsentStatus = when (status) {
      ConsentStatus.UNKNOWN -> TrackedConsentStatus.UNKNOWN
      ConsentStatus.NOT_REQUIRED -> TrackedConsentStatus.NOT_REQUIRED
      ConsentStatus.REQUIRED -> TrackedConsentStatus.REQUIRED
      ConsentStatus.OBTAINED -> TrackedConsentStatus.OBTAINED
    }

    amplitudeAnalytics.setUserConsent(trackedConsentStatus)
  }

}
