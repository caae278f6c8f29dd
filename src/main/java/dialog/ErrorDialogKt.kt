/*
 * Turns errors into an alert for the user: a throwable is reduced to an ErrorMessage, and that
 * message's title and description string resources fill an AlertDialogWithText.
 */
package dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.remote.RemoteException
import logging.Logger
import ui.model.ErrorMessage

@Composable
fun ThrowableDialog(
    e: Throwable?,
    onDismiss: () -> Unit,
    properties: DialogProperties = DialogProperties()
) {
    // A RemoteException shows the network message; anything else, including null, is logged and
    // shown as unknown.
    val error: ErrorMessage = when (e) {
        is RemoteException -> ErrorMessage.Network
        else -> {
            Logger.d(e)
            ErrorMessage.Unknown
        }
    }
    ErrorMessageDialog(
        errorMessage = error,
        onDismiss = onDismiss,
        properties = properties,
    )
}

@Composable
fun ErrorMessageDialog(
    errorMessage: ErrorMessage,
    onDismiss: () -> Unit,
    properties: DialogProperties = DialogProperties(),
) {
    // No confirm text or action is passed, so the single OK button only dismisses.
    AlertDialogWithText(
        title = stringResource(errorMessage.title),
        text = stringResource(errorMessage.description),
        onDismiss = onDismiss,
        properties = properties,
    )
}
