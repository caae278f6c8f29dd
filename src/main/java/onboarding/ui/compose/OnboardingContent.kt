package onboarding.ui.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import b1.C0_2
import e0.K0_2
import onboarding.OnboardingAction
import onboarding.OnboardingContentItem

/**
 * Содержимое онбординга.
 */
@Composable
fun OnboardingContent(
    modifier: Modifier = Modifier,
    contentItem: OnboardingContentItem,
    onAction: (OnboardingAction) -> Unit,
) {
    AnimatedContent(
        targetState = contentItem,
        modifier = modifier
            .then(g_2.c)
            .composed(C0_2.a_5, K0_2(3)),
        transitionSpec = ContentTransformLambda,
        label = "OnboardingAnimatedContent",
    ) { content ->
        when (content) {
            OnboardingContentItem.Empty -> {
                Spacer(
                    modifier = g_2.c,
                )
            }

            OnboardingContentItem.Loading -> {
                OnboardingAnimatedSplash(
                    onAction = onAction,
                )
            }

            is OnboardingContentItem.Splash -> {
                OnboardingSplashPage(
                    onAction = onAction,
                )
            }

            is OnboardingContentItem.Login -> {
                OnboardingLoginPage(
                    loginItem = content,
                )
            }
        }
    }
}
