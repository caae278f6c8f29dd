/*
 * Asks the user to confirm deleting a named collection, using a shared text alert dialog whose
 * confirm button is drawn in the error colour.
 */
package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.AppThemeColors
import dialog.AlertDialogWithText
import mushroom.identifier.app.R

@Composable
fun ConfirmDeleteDialog(
    collectionName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // collectionName is a format argument of the title string, and the confirm button calls
    // onConfirm through the dialog's action parameter.
    AlertDialogWithText(
        title = stringResource(id = R.string.feature_collection_delete_collection_dialog_title, collectionName),
        text = stringResource(id = R.string.feature_collection_delete_collection_dialog_text),
        confirmText = stringResource(id = R.string.delete),
        cencelText = stringResource(id = R.string.cancel),
        onDismiss = onDismiss,
        action = onConfirm,
        confirmTextColor = AppThemeColors.error,
    )
}
