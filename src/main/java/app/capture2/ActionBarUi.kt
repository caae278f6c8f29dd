/*
 * Draws the capture screen's top row from what the caller passes and reports each tap as one
 * CameraAction through onAction, keeping no state of its own. show decides whether the torch
 * button exists at all, and torchEnabled only which icon it shows, so the icon changes once the
 * caller passes the new value after ToggleTorch.
 */
package app.capture2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.capture.CameraAction
import app.components.ImageButton
import mushroom.identifier.app.R

// The top bar of the capture screen: close, the snap tips and, where the camera has one, the torch.
@Composable
fun ActionBar(modifier: Modifier = Modifier, show: Boolean, torchEnabled: Boolean, onAction: (CameraAction) -> Unit) {
    // The status bar inset goes on a fresh Modifier on the Box, while the caller's modifier goes
    // on the Row, so the caller's padding and size apply below the status bar.
    Box(modifier = Modifier.statusBarsPadding()) {
        Row(
            modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ImageButton(
                iconRes = R.drawable.ic_camera_close,
                contentDescription = stringResource(R.string.capture_close),
                onClick = { onAction(CameraAction.ClearErrorAction) },
            )
            ImageButton(
                iconRes = R.drawable.ic_camera_snap_tips,
                contentDescription = stringResource(R.string.capture_snap_tips),
                onClick = { onAction(CameraAction.ShowSnapTips) },
            )
            if (show) {
                val torchIcon = if (torchEnabled) R.drawable.ic_flash_on else R.drawable.ic_flash_off
                ImageButton(
                    iconRes = torchIcon,
                    contentDescription = stringResource(R.string.capture_torch),
                    onClick = { onAction(CameraAction.ToggleTorch) },
                )
            } else {
                // Without a torch, a 48 dp spacer fills the third slot, because SpaceBetween with
                // only two children would push the snap tips button to the right edge instead of
                // the middle.
                Spacer(Modifier.size(48.dp))
            }
        }
    }
}
