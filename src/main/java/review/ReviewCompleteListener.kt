/*
 * Completes the two-step Play in-app review. The task from the review request ends in onComplete,
 * which launches the review flow over the activity and reports when it starts and when it ends.
 * The two callback objects only write those moments to the log.
 */
package review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import java.lang.ref.WeakReference
import logging.Logger
import mushroom.identifier.app.view.activity.main.MainActivity

// Once Google Play has answered the request for a review, shows the review over the activity (if it is still there).
class ReviewCompleteListener(
    private val activityRef: WeakReference<MainActivity>,
    private val onShown: () -> Unit,
    private val reviewManager: ReviewManager,
    private val onClosed: () -> Unit,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        // A failed request is only logged, and neither callback runs.
        if (!task.isSuccessful) {
            Logger.appendLine("requestReviewFlow failed: ${task.exception}")
            return
        }
        // The weak reference lets the activity be collected while the request runs; if it is gone,
        // nothing is shown and onShown is not called.
        val activity = activityRef.get() ?: return
        onShown()
        // The listener runs when the flow ends, whether or not the user left a review, because the
        // flow does not report that.
        reviewManager.launchReviewFlow(activity, task.result).addOnCompleteListener { onClosed() }
    }
}

object ReviewShownCallback : () -> Unit {
    override fun invoke() = Logger.appendLine("launchGooglePlayRateReview() review shown")
}

object ReviewClosedCallback : () -> Unit {
    override fun invoke() = Logger.appendLine("launchGooglePlayRateReview() review closed")
}
