/*
 * Outcome of a sign-in or sign-out attempt, shown as authProcessState.
 */
package account.ui

sealed class AuthState {
    data object Idle : AuthState()
    data object SignInProcess : AuthState()
    data object SignOutProcess : AuthState()
    data class Error(val throwable: Throwable?) : AuthState()
}
