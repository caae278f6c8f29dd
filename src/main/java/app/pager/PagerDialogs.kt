package app.pager

import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialog.AlertDialogWithText
import dialog.ThrowableDialog

@Composable
fun ErrorDialog(throwable: Throwable, onDismiss: () -> Unit) {
    ThrowableDialog(throwable, onDismiss, DialogProperties())
}

@Composable
fun ConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialogWithText(
        stringResource(2131689648),
        stringResource(2131689647),
        stringResource(2131689646),
        stringResource(2131689532),
        onDismiss = onDismiss,
        action = onConfirm,
        properties = DialogProperties()
    )
}
