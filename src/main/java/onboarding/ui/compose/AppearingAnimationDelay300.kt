/*
 * Suspending block that fades the given alpha up to 1 after a 300 ms wait.
 */
package onboarding.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class AppearingAnimationDelay300(
    private val alpha: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns only when the fade ends, about 500 ms after the call. The scope parameter is not
        // read.
        alpha.animateTo(1f, animationSpec = tween(durationMillis = 200, delayMillis = 300))
    }
}
