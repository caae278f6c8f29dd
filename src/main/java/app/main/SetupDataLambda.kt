/*
 * Ties the main activity's startup work to its lifecycle. Each time the activity reaches STARTED,
 * two coroutines are launched, and both are cancelled when it falls below STARTED. The first waits
 * up to 7 s for the start flag and then applies debounced system-bar styles. The second takes true
 * review requests, clears the pending flag and asks the Play review API for a review flow. Its
 * completion listener holds the activity only through a weak reference.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import mushroom.identifier.app.view.activity.main.MainActivity
import com.google.android.play.core.review.ReviewManagerFactory
import review.ReviewClosedCallback
import review.ReviewCompleteListener
import review.ReviewShownCallback
import ui.systembar.SystemBarsStyleUi
import logging.Logger

internal class SetupDataLambda(private val activity: MainActivity) {
	suspend operator fun invoke() {
		// repeatOnLifecycle suspends until the lifecycle is destroyed, so this call does not
		// return while the activity lives, and each restart relaunches both jobs.
		activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { SetupLaunchLambda(activity).invoke(this) }
	}

	private class SetupLaunchLambda(private val activity: MainActivity) {
		suspend operator fun invoke(scope: CoroutineScope) {
			scope.launch { ReviewDelayLambda(activity).invoke() }
			scope.launch { ReviewCollectLambda(activity).invoke() }
		}

		private class ReviewDelayLambda(private val activity: MainActivity) {
			suspend operator fun invoke() {
				// If the start flag does not become true within 7 s, mark the start status ourselves
				if (null == withTimeoutOrNull(7000) {
						DelayedCheckLambda(activity).invoke()
					}) {
					activity.mainViewModel.startStatus.value = true
				}
				// This runs after the wait whether or not it timed out. debounce(300) applies only
				// a style that has held for 300 ms, so a burst of changes is applied once.
				activity.onboardingViewModel.systemBarsManager.config.styleFlow
					.debounce(300)
					.collect(ReviewResultCollector(activity))
			}

			private class DelayedCheckLambda(private val activity: MainActivity) {
				suspend operator fun invoke() = activity.mainViewModel.isStartFlow.first { ReviewFlagLambda().invoke(it) }
			}

			private class ReviewFlagLambda {
				suspend operator fun invoke(flag: Boolean) = flag
			}

			private class ReviewResultCollector(private val activity: MainActivity) : FlowCollector<SystemBarsStyleUi> {
				override suspend fun emit(value: SystemBarsStyleUi) {
					activity.applySystemBarStyle(value)
				}
			}
		}

		private class ReviewCollectLambda(private val activity: MainActivity) {
			suspend operator fun invoke() = activity.mainViewModel.reviewFlow.collect(FilterCollector(ReviewLauncher(activity)))
			private class ReviewLauncher(private val activity: MainActivity) : FlowCollector<Boolean> {
				override suspend fun emit(value: Boolean) {
					// The flag is cleared before the request is made, so it is reset no matter how
					// the review request ends.
					activity.mainViewModel.reviewPending.value = false
					Logger.appendLine("launchGooglePlayRateReview() reviewManager.requestReviewFlow()")
					val reviewManager = ReviewManagerFactory.create(activity.applicationContext ?: activity)
					val activityRef = WeakReference(activity)
					reviewManager.requestReviewFlow().addOnCompleteListener(
						ReviewCompleteListener(activityRef, ReviewShownCallback, reviewManager, ReviewClosedCallback)
					)
				}
			}
		}
	}
}
