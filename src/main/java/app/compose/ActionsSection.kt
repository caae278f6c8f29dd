/*
 * Shows at most one dialog for the edit-profile state, and the delete warning takes precedence
 * over the error dialog. Each dialog button becomes an EditProfileAction sent back through
 * onAction.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import dialog.AlertDialogWithText
import dialog.ThrowableDialog
import account.ui.edit.EditProfileAction
import account.ui.edit.EditProfileStateUi
import mushroom.identifier.app.R

@Composable
fun ActionsSection(state: EditProfileStateUi, onAction: (EditProfileAction) -> Unit) {
    if (state.showDeleteProfileWarningDialog) {
        val title = stringResource(R.string.edit_profile_delete_dialog_title)
        val text = stringResource(R.string.edit_profile_delete_dialog_text)
        // Holds the cancel label, which is passed as the dialog's cancel text.
        val deleteText = stringResource(R.string.cancel)
        // Keyed on onAction, so the same callback is kept across recompositions until a new
        // onAction arrives.
        val onDismiss = remember(onAction) { { onAction(EditProfileAction.EditProfileActionDismissDeleteProfileDialog) } }
        val onDelete = remember(onAction) { { onAction(EditProfileAction.EditProfileActionContinueDeleteProfile) } }
        AlertDialogWithText(
            title = title,
            text = text,
            cencelText = deleteText,
            onDismiss = onDismiss,
            action = onDelete
        )
    } else if (state.error != null) {
        // Reached only while the warning is hidden, so an error is not shown until that dialog
        // closes.
        val onDismiss = remember(onAction) { { onAction(EditProfileAction.ErrorDialogDismissed) } }
        ThrowableDialog(state.error, onDismiss)
    }
}
