/*
 * Performs haptic feedback on the current activity's window when the user setting allows it or the
 * caller forces it.
 */
package app.provider

import di2.ActivityProvider
import di2.Analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import app.repository.UserSettingsRepository
import timber.log.Timber

internal class HapticFeedbackProvider(
    scope: CoroutineScope,
    userRepository: UserSettingsRepository,
    private val activityProvider: ActivityProvider,
) : Analytics {
    /**
     * The flow starts eagerly with true as its initial value, so haptics count as enabled until
     * the settings flow emits.
     */
    private val hapticEnabled = userRepository
        .useHapticFlow()
        .stateIn(scope, SharingStarted.Eagerly, true)

    override fun performHaptic(feedbackConstant: Int, isForced: Boolean) {
        Timber.tag("HapticFeedbackProvider")
            .d("makeHapticFeedback: forcePerform=$isForced hapticEnabled=${hapticEnabled.value}")

        // Nothing happens when no activity is held.
        if (hapticEnabled.value || isForced) {
            activityProvider
                .getActivity()
                ?.window
                ?.decorView
                ?.performHapticFeedback(feedbackConstant)
        }
    }
}
