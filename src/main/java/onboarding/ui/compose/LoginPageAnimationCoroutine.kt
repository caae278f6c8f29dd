package onboarding.ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts the three appearing animations of the login page, each in its own coroutine of the scope.
 */
class LoginPageAnimationCoroutine(
    val startAnimation: Animatable<Float, AnimationVector1D>,
    val delay100Animation: Animatable<Float, AnimationVector1D>,
    val delay300Animation: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns right after the three launches without waiting; the animations run on concurrently
     * in the scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = StartAppearingAnimation(startAnimation))
        scope.launch(block = AppearingAnimationDelay100(delay100Animation))
        scope.launch(block = AppearingAnimationDelay300(delay300Animation))
    }
}
