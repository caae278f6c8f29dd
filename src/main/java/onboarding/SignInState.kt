/*
 * The progress of a sign-in: idle, processing, success, or an error with its cause.
 */
package onboarding

sealed interface SignInState {
    data object SignInIdle : SignInState

    data object SignInProcessing : SignInState

    data object SignInSuccess : SignInState

    data class SignInError(val cause: Throwable) : SignInState
}
