/*
 * Shows at most one dialog for the account state. The logout confirmation takes precedence, and
 * only when it is not shown does a failed sign-in show its error dialog.
 */
package app.ui3

import account.ui.AccountActionUi
import account.ui.AccountStateUi
import account.ui.AuthState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import dialog.AlertDialogWithText
import dialog.ThrowableDialog
import mushroom.identifier.app.R

@Composable
fun ShowStatus(state: AccountStateUi, onAction: (AccountActionUi) -> Unit) {
    // Cancelling reports LogoutDialogDismissed(false), and confirming reports
    // LogoutDialogDismissed(true).
    if (state.showConfirmLogoutDialog) {
        AlertDialogWithText(
            title = stringResource(R.string.account_logout_dialog_title),
            text = stringResource(R.string.account_logout_dialog_text),
            cencelText = stringResource(R.string.cancel),
            onDismiss = remember(onAction) { { onAction(AccountActionUi.LogoutDialogDismissed(false)) } },
            action = remember(onAction) { { onAction(AccountActionUi.LogoutDialogDismissed(true)) } },
        )
    } else {
        // Copying the state into a local val lets the is check smart-cast it to AuthState.Error.
        val authProcessState = state.authProcessState
        if (authProcessState is AuthState.Error) {
            ThrowableDialog(
                authProcessState.throwable,
                remember(onAction) { { onAction(AccountActionUi.SignInErrorDismissed) } },
            )
        }
    }
}
