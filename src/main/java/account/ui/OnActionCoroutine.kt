/*
 * Runs one Google sign-in attempt for AccountViewModel: it gets credentials from the remote
 * source, authenticates them, and stores the resulting AuthState in the view model's screen state.
 */
package account.ui

import app.remote.AuthCancelledException
import kotlinx.coroutines.flow.update

class OnActionCoroutine(
    private val viewModel: AccountViewModel,
) {
    suspend operator fun invoke() {
        val authState = viewModel.authServiceInteractor.signInWithGoogle()
            .fold(
                onSuccess = { authData ->
                    viewModel.authenticateUser(authData)
                },
                onFailure = { throwable ->
                    if (throwable is AuthCancelledException) {
                        // A cancelled sign-in gives Idle so no error is shown; other failures
                        // become Error.
                        AuthState.Idle
                    } else {
                        AuthState.Error(throwable)
                    }
                }
            )
        viewModel.delegateState.state.update { prevState ->
            prevState.copy(authProcessState = authState)
        }
    }
}
