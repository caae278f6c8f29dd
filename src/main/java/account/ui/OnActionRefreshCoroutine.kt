/*
 * Runs logout through AccountViewModel.logoutUser and stores the returned AuthState as
 * authProcessState in the shared screen state.
 */
package account.ui

import kotlinx.coroutines.flow.update

class OnActionRefreshCoroutine(
    private val viewModel: AccountViewModel,
) {
    suspend operator fun invoke() {
        val authState = viewModel.logoutUser()
        viewModel.delegateState.state.update { prevState ->
            prevState.copy(
                authProcessState = authState
            )
        }
    }
}
