/*
 * Thin composable wrappers around shared dialog components, each built with default
 * DialogProperties, so dismissal behaviour follows those defaults.
 */
package app.pager

import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialog.AlertDialogWithText
import dialog.ThrowableDialog
import mushroom.identifier.app.R

@Composable
fun ErrorDialog(throwable: Throwable, onDismiss: () -> Unit) {
    ThrowableDialog(throwable, onDismiss, DialogProperties())
}

@Composable
fun ConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Four string resources fill the title, body and two button labels in that order; onConfirm
    // goes in as the action and onDismiss as the dismiss callback.
    AlertDialogWithText(
        stringResource(R.string.result_long_request_title),
        stringResource(R.string.result_long_request_text),
        stringResource(R.string.result_long_request_wait),
        stringResource(R.string.cancel),
        onDismiss = onDismiss,
        action = onConfirm,
        properties = DialogProperties()
    )
}
