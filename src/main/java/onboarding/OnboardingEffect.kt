/*
 * The one-off commands the onboarding view model sends, each handled by MainScreenContent.
 */
package onboarding

import app.mvi.UiEffect

sealed interface OnboardingEffect : UiEffect {
    data object HideApp : OnboardingEffect

    data object OpenMain : OnboardingEffect

    class OpenSubs : OnboardingEffect

    data class OpenUrlInApp(val url: String) : OnboardingEffect
}
