/*
 * Provides the app's standard alert dialogs built on the Material AlertDialog: a text-only dialog
 * and one that takes composable content. Both share the same width modifier, rounded shape, title
 * styling and cancel button. Each copies the caller's DialogProperties but always turns
 * usePlatformDefaultWidth off. Back press, outside taps and the cancel button go to onDismiss,
 * while the confirm button calls action.
 */
package dialog

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.Modifier
import shadow.dialogWidth
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

/**
 * The confirm button calls action, which defaults to onDismiss, so without an action it just
 * closes the dialog; confirmText defaults to the common OK string.
 */
@Composable
fun AlertDialogWithText(
    title: String,
    text: String,
    confirmText: String = stringResource(R.string.common_ok),
    cencelText: String? = null,
    onDismiss: () -> Unit,
    action: () -> Unit = onDismiss,
    confirmTextColor: Color? = null,
    properties: DialogProperties = DialogProperties(),
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = action) {
                // A null confirmTextColor becomes Color.Unspecified, which leaves Text to pick its
                // usual content colour.
                Text(confirmText, color = confirmTextColor ?: Color.Unspecified)
            }
        },
        modifier = Modifier.dialogWidth(LocalConfiguration.current),
        dismissButton = if (cencelText != null) {
            { DismissAlert(cencelText, onDismiss) }
        } else {
            // With no cancel text the dismiss slot is null, so only the confirm button is shown.
            null
        },
        title = {
            DialogBody(title)
        },
        text = {
            Text(
                text,
                color = Color(0x99000000),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp
            )
        },
        shape = RoundedCornerShape(20),
        // Keeps the caller's properties but lets the dialog size itself instead of using the platform width
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
            securePolicy = properties.securePolicy,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = properties.decorFitsSystemWindows
        )
    )
}

/**
 * Differs from AlertDialogWithText in taking any composable body and in making the confirm button
 * optional; it has no confirm colour parameter.
 */
@Composable
fun AlertDialogContent(
    title: String,
    text: @Composable () -> Unit,
    confirmText: String? = null,
    cencelText: String? = null,
    onDismiss: () -> Unit,
    action: () -> Unit = onDismiss,
    properties: DialogProperties = DialogProperties(),
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            if (confirmText != null) {
                // Without confirmText the confirm slot renders nothing, so with both texts left at
                // their null defaults the dialog has no buttons at all.
                TextButton(onClick = action) {
                    Text(confirmText)
                }
            }
        },
        modifier = Modifier.dialogWidth(LocalConfiguration.current),
        dismissButton = if (cencelText != null) {
            { DismissAlert(cencelText, onDismiss) }
        } else {
            null
        },
        title = {
            DialogBody(title)
        },
        text = text,
        shape = RoundedCornerShape(20),
        // Keeps the caller's properties but lets the dialog size itself instead of using the platform width
        properties = DialogProperties(
            dismissOnBackPress = properties.dismissOnBackPress,
            dismissOnClickOutside = properties.dismissOnClickOutside,
            securePolicy = properties.securePolicy,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = properties.decorFitsSystemWindows
        )
    )
}

/**
 * Shared cancel button for both dialogs, drawn in the theme's secondary text colour and calling
 * onDismiss.
 */
@Composable
fun DismissAlert(dismissAction: String, onDismiss: () -> Unit) {
    TextButton(
        onClick = onDismiss,
    ) {
        Text(
            text = dismissAction,
            color = AppThemeColors.textSecondary
        )
    }
}

/**
 * Renders the title text for both dialogs.
 */
@Composable
private fun DialogBody(text: String) {
    Text(
        text = text,
        color = AppThemeColors.textPrimary,
        fontSize = 20.sp,
        fontWeight = FontWeight.Light
    )
}
