package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.AppThemeColors
import dialog.AlertDialogContent

@Composable
fun ConfirmDeleteDialog(
    collectionName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    AlertDialogContent(
        title = stringResource(id = R.string.feature_collection_delete_collection_dialog_title, collectionName),
        text = stringResource(id = R.string.feature_collection_delete_collection_dialog_text),
        confirmText = stringResource(id = R.string.delete),
        dismissText = stringResource(id = R.string.cancel),
        dismiss = onDismiss,
        confirm = onConfirm,
        confirmButtonColor = AppThemeColors.error,
    )
}
