/*
 * Builds the onboarding screen as a Box of stacked layers driven by OnboardingStateUi: a progress
 * indicator, the current content item, a logo layer that moves from the center toward the top, a
 * continue button, and a loader or error dialog for the sign-in state. Each layer's visibility is
 * derived from contentItem and signInState on every recomposition, and user input leaves only
 * through onAction. The one piece of local state, isLogoAtTop, is set by a LaunchedEffect keyed on
 * contentItem and feeds a spring animation that supplies the logo's vertical bias.
 */
package onboarding.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import dialog.ThrowableDialog
import app.animation.AnimatedFadeVisibility
import app.ui.loader.LoaderScreen
import di2.LocalAnalytics
import onboarding.OnboardingAction
import onboarding.OnboardingContentItem
import onboarding.OnboardingStateUi
import onboarding.SignInState

/**
 * Has no enter transition, so the content appears at once, but when visible turns false it slides
 * out to the left by its full width (-it) over 400 ms.
 */
@Composable
fun FadeVisibility(
    modifier: Modifier = Modifier,
    visible: Boolean
) {
    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = EnterTransition.None,
        exit = slideOutHorizontally(animationSpec = tween(400)) { -it },
        content = animatedVisibilityContent
    )
}

/**
 * Fades its content in and out over 1000 ms each way through AnimatedFadeVisibility.
 */
@Composable
fun ProgressIndicator(
    visible: Boolean
) {
    AnimatedFadeVisibility(
        visible = visible,
        enter = fadeIn(tween(1000)),
        exit = fadeOut(tween(1000)),
        content = fadeVisibilityContent
    )
}

@Composable
fun OnboardingScreen(state: OnboardingStateUi, onAction: (OnboardingAction) -> Unit) {
    var isLogoAtTop by remember { mutableStateOf(false) }
    // A bias of -0.9 places the logo near the top edge and 0 centers it; the bouncy, very low
    // stiffness spring makes the move slow and overshooting when isLogoAtTop flips from false to
    // true.
    val logoVerticalBias by animateFloatAsState(targetValue = if (isLogoAtTop) -0.9f else 0f,
        spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessVeryLow
        ),
        label = "logoVerticalBias"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFE7E2B0))
    ) {
        val isSignInProcessing = state.signInState == SignInState.SignInProcessing
        val showOnboardingContent = state.contentItem == OnboardingContentItem.Default

        // Shown during sign-in or on any Page item; it is declared first in the Box, so every
        // later child draws above it.
        ProgressIndicator(visible = isSignInProcessing || state.contentItem is OnboardingContentItem.Page)
        OnboardingContent(contentItem = state.contentItem, onAction = onAction)
        // Visible on the Default item or while sign-in runs; leaving both cases slides the logo
        // away.
        FadeVisibility(
            modifier = Modifier.align(BiasAlignment(0f, logoVerticalBias)),
            visible = showOnboardingContent || isSignInProcessing,
        )

        // Uses the same visibility rule as the progress indicator, fades in over 200 ms after a
        // 200 ms delay, and sits 60 dp above the navigation bar inset; a click first calls perform
        // on the analytics composition local, then sends ContinueClicked.
        AnimatedFadeVisibility(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .offset(y = (-60).dp),
            visible = isSignInProcessing || state.contentItem is OnboardingContentItem.Page,
            enter = fadeIn(animationSpec = tween(durationMillis = 200, delayMillis = 200)),
            content = {
                val clickFeedback = LocalAnalytics.current
                ContinueButton(onClick = {
                    clickFeedback.perform()
                    onAction(OnboardingAction.ContinueClicked)
                })
            }
        )

        // Declared last, so the loader or dialog draws above all other layers; any other sign-in
        // state adds nothing.
        when (val signInState = state.signInState) {
            SignInState.SignInProcessing -> LoaderScreen()
            is SignInState.SignInError -> {
                // Dismissing only sends SignInErrorDismissed, so the dialog stays until the caller
                // changes signInState.
                ThrowableDialog(
                    e = signInState.cause,
                    onDismiss = { onAction(OnboardingAction.SignInErrorDismissed) }
                )
            }

            else -> {}
        }
    }
    // Moves the logo to the top for every item except Waiting; Idle waits 6 seconds first.
    LaunchedEffect(key1 = state.contentItem) {
        // The effect restarts whenever contentItem changes, cancelling any pending delay; for
        // Loading it returns and leaves isLogoAtTop unchanged.
        if (state.contentItem == OnboardingContentItem.Loading)
            return@LaunchedEffect
        // Default keeps the logo centered for 6000 ms first; if contentItem changes sooner, the
        // delay is cancelled and the next run decides.
        if (state.contentItem == OnboardingContentItem.Default)
            delay(6000)
        // Nothing here sets it back to false, so once raised the logo stays at the top while this
        // composition lasts.
        isLogoAtTop = true
    }
}
