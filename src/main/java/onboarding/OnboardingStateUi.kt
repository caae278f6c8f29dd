/*
 * The onboarding state: what is shown, starting at Loading, and sign-in progress, starting idle.
 */
package onboarding

import app.mvi.UiState

data class OnboardingStateUi(
    val contentItem: OnboardingContentItem = OnboardingContentItem.Loading,
    val signInState: SignInState = SignInState.SignInIdle,
) : UiState
