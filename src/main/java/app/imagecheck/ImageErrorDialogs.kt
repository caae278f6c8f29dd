/*
 * Composable helpers for two confirm-or-decline alert dialogs and a dialog for picking an image
 * error kind. The two alert dialogs resolve their title and message from resource ids, pass them
 * to AlertDialogWithText, and on confirm call onDismiss before the follow-up callback. The error
 * picker stacks seven tappable rows built by showClickableText. Each row is wired to a small
 * action object that hands one fixed CropResult to the caller's onDismiss. Closing the picker
 * without tapping a row reports null instead.
 */
package app.imagecheck

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import billing.result.CropResult
import dialog.AlertDialogContent
import dialog.AlertDialogWithText
import mushroom.identifier.app.R

    /**
     * Confirm reads the grant_permission string and decline reads the decline string; onDismiss is
     * also handed to the dialog as its own dismiss handler.
     */
    @Composable
    fun showPermissionRationale(
        titleId: Int,
        messageId: Int,
        onDismiss: () -> Unit,
        launchPermission: () -> Unit
    ) {
        val title = stringResource(id = titleId)
        val message = stringResource(id = messageId)
        val confirmText = stringResource(id = R.string.grant_permission)
        val dismissText = stringResource(id = R.string.decline)

        // Inside action, onDismiss runs before launchPermission, so whatever state hides this
        // dialog is updated before the permission request starts.
        AlertDialogWithText(
            title = title,
            text = message,
            confirmText = confirmText,
            cencelText = dismissText,
            onDismiss = onDismiss,
            action = {
                onDismiss()
                launchPermission()
            }
        )
    }

    /**
     * Same shape as showPermissionRationale, except the confirm button uses the settings string
     * and calls openSettings after onDismiss.
     */
    @Composable
    fun showOpenSettingsDialog(
        titleId: Int,
        messageId: Int,
        onDismiss: () -> Unit,
        openSettings: () -> Unit
    ) {
        val title = stringResource(id = titleId)
        val message = stringResource(id = messageId)
        val confirmText = stringResource(id = R.string.settings)
        val dismissText = stringResource(id = R.string.decline)

        AlertDialogWithText(
            title = title,
            text = message,
            confirmText = confirmText,
            cencelText = dismissText,
            onDismiss = onDismiss,
            action = {
                onDismiss()
                openSettings()
            }
        )
    }

    /**
     * Draws text as a full-width row with 12 dp vertical padding, inside a Box whose clickable
     * modifier carries Role.Button so accessibility services announce the row as a button.
     */
    @Composable
    fun showClickableText(
        text: String,
        onClick: () -> Unit
    ) {
        Box(
            modifier = Modifier.clickable(role = Role.Button, onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Text(text = text, modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp))
        }
    }

    /**
     * The chosen error comes back through onDismiss, typed as a nullable CropResult, so the same
     * callback both closes the dialog and carries the choice.
     */
    @Composable
    fun showImageErrorDialog(onDismiss: (selectedError: CropResult?) -> Unit) {
        // These labels are literal strings, unlike the resource-based text of the dialogs above.
        val title = "Show identify error"
        val blur = "Image too blurry"
        val dark = "Image too dark"
        val bright = "Image too bright"
        val small = "Image too small"
        val notMushroom = "Not a mushroom"
        val network = "Noo internet connection"
        val other = "Other error"

        // The rows go in the text slot as a composable lambda, so AlertDialogContent receives a
        // whole Column rather than a single string.
        AlertDialogContent(
            title = title,
            text = {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    // One clickable row per error kind; dismissing with null means nothing was picked
                    showClickableText(text = blur, onClick = remember(onDismiss) { BlurSelectAction(onDismiss) })
                    // remember(onDismiss) keeps one action instance per row across recompositions
                    // and builds a new one only when a different onDismiss arrives, so each
                    // clickable keeps a stable onClick.
                    showClickableText(text = dark, onClick = remember(onDismiss) { DarkSelectAction(onDismiss) })
                    showClickableText(text = bright, onClick = remember(onDismiss) { BrightSelectAction(onDismiss) })
                    showClickableText(text = small, onClick = remember(onDismiss) { SmallSelectAction(onDismiss) })
                    showClickableText(text = notMushroom, onClick = remember(onDismiss) { NotMushroomSelectAction(onDismiss) })
                    showClickableText(text = network, onClick = remember(onDismiss) { NetworkSelectAction(onDismiss) })
                    // This last row is the catch-all and maps to CropResult.OTHER.
                    showClickableText(text = other, onClick = remember(onDismiss) { OtherSelectAction(onDismiss) })
                }
            },
            onDismiss = { onDismiss(null) }
        )
    }
