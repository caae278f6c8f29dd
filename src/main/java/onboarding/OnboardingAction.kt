/*
 * The inputs the onboarding view model takes from the screen: back presses, the ends of the two
 * splashes, the continue and sign-in buttons, dismissing a sign-in error, and the two legal links.
 */
package onboarding

sealed interface OnboardingAction {
    data object SystemBackClicked : OnboardingAction

    data object NativeSplashFinished : OnboardingAction

    data object AnimatedSplashFinished : OnboardingAction

    data object ContinueClicked : OnboardingAction

    data object SignInWithGoogleClicked : OnboardingAction

    data object SignInWithFacebookClicked : OnboardingAction

    data object SignInErrorDismissed : OnboardingAction

    data object TermsOfUseClicked : OnboardingAction

    data object PrivacyPolicyClicked : OnboardingAction
}
