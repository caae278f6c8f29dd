package di2

import android.view.HapticFeedbackConstants

// The feedback of a tap on the app's buttons: a haptic tick when the user has it on (HapticFeedbackProvider).
interface Analytics {
    fun performHaptic(feedbackConstant: Int, isForced: Boolean)

    fun perform() = performHaptic(HapticFeedbackConstants.VIRTUAL_KEY, false)
}
