/*
 * Shows the onboarding screen for the given OnboardingContentItem and animates each change with
 * ContentTransformLambda. User actions from the Default and Splash screens go back to the caller
 * through onAction.
 */
package onboarding.ui.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
    // The block branches on content, not contentItem, because during a transition the outgoing
    // screen is still drawn with its own earlier state.
    AnimatedContent(
        targetState = contentItem,
        modifier = modifier
            .fillMaxSize()
            .systemBarsPadding(),
        transitionSpec = ContentTransformLambda,
        label = "OnboardingAnimatedContent",
    ) { content ->
        when (content) {
            OnboardingContentItem.Loading -> {
                // Loading fills the whole area with an empty spacer.
                Spacer(
                    modifier = Modifier.fillMaxSize(),
                )
            }

            OnboardingContentItem.Default -> {
                OnboardingAnimatedSplash(
                    onAction = onAction,
                )
            }

            is OnboardingContentItem.Splash -> {
                OnboardingLoginPage(
                    onAction = onAction,
                )
            }

            is OnboardingContentItem.Page -> {
                // A Page gets only its data and no onAction, so it sends no actions from here.
                OnboardingLoginPageContent(
                    page = content,
                )
            }
        }
    }
}
