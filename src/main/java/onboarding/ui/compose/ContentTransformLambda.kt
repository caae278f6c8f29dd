/*
 * Picks the AnimatedContent transition by the target screen: Loading, Default and Splash swap
 * instantly, and a Page slides in from the right while the old screen slides left, each over 400
 * ms.
 */
package onboarding.ui.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import onboarding.OnboardingContentItem

/**
 * Лямбда для вычисления перехода между разными страницами онбординга
 */
internal object ContentTransformLambda :
    Function1<AnimatedContentTransitionScope<OnboardingContentItem>, ContentTransform> {

    override fun invoke(
        transition: AnimatedContentTransitionScope<OnboardingContentItem>,
    ): ContentTransform {
        // The screen being left is ignored, so going from a Page back to Splash also cuts without
        // animation.
        return when (transition.targetState) {
            // без анимаций
            OnboardingContentItem.Loading,
            OnboardingContentItem.Default,
            OnboardingContentItem.Splash,
                -> EnterTransition.None togetherWith ExitTransition.None

            // слайдинг со смещением на всю ширину
            is OnboardingContentItem.Page -> {
                // Both mappers get the full width: at 1080 px the new page starts at x = 1080 and
                // the old one ends at x = -1080.
                slideInHorizontally(
                    animationSpec = tween(durationMillis = 400),
                    initialOffsetX = IntValueMapper,
                ) togetherWith slideOutHorizontally(
                    animationSpec = tween(durationMillis = 400),
                    targetOffsetX = NegateIntMapper,
                )
            }
        }
    }
}
