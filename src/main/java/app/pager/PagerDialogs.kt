package app.pager

import A1.q_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialogs.ConfirmationDialog
import app.dialogs.ThrowableDialog

@Composable
fun ErrorDialog(throwable: Throwable, onDismiss: () -> Unit) {
    ThrowableDialog(throwable, onDismiss, q_2(4, 0))
}

@Composable
fun ConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    ConfirmationDialog(
        stringResource(2131689648),
        stringResource(2131689647),
        stringResource(2131689646),
        stringResource(2131689532),
        onDismiss,
        onConfirm,
        properties = q_2(4, 0)
    )
}
