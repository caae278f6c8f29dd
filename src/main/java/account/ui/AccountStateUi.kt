/*
 * Account screen UI state. Its defaults mean no current user, not premium, idle auth, and no
 * logout dialog.
 */
package account.ui

import app.mvi.UiState

data class AccountStateUi(
    val currentUser: CurrentUserUi? = null,
    val isPremium: Boolean = false,
    val authProcessState: AuthState = AuthState.Idle,
    val showConfirmLogoutDialog: Boolean = false,
) : UiState
