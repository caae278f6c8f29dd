/*
 * Lays out the capture screen's bottom panel as one row of three evenly spaced controls on a
 * rounded gradient. It keeps no state: taps go out through the three callbacks,
 * galleryImagePreview picks what the gallery slot shows, and captureState decides whether the
 * shutter takes taps. The two side controls share PanelButton, so they have one size and label
 * style.
 */
package app.capture2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.capture.CaptureState
import app.ui2.AppThemeColors
import coil.compose.AsyncImage
import mushroom.identifier.app.R
import ui.model.GalleryPreview

// The bottom panel of the capture screen: the gallery (its latest picture), the shutter and the torch.
@Composable
fun CaptureSection(
    modifier: Modifier = Modifier,
    onFlashlightClick: () -> Unit,
    galleryImagePreview: GalleryPreview,
    captureState: CaptureState,
    onCaptureClick: () -> Unit,
    onGalleryClick: () -> Unit,
) {
    // Order matters here. The background is drawn before navigationBarsPadding, so the gradient
    // reaches under the navigation bar while the controls sit above it. heightIn comes after the
    // padding, so the controls get at least capturePanelSpacerHeight (116 dp) and the whole panel
    // is 116 dp plus the bar's inset, or more.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(capturePanelBrush, RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
            .navigationBarsPadding()
            .heightIn(min = capturePanelSpacerHeight),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PanelButton(label = stringResource(R.string.capture_gallery), onClick = onGalleryClick) {
            // A picture is cropped to fill PanelButton's 48 dp box with rounded corners; without
            // one, the library icon is shown.
            when (galleryImagePreview) {
                is GalleryPreview.Image -> AsyncImage(
                    model = galleryImagePreview.uri,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                )
                GalleryPreview.NoImage -> Icon(painterResource(R.drawable.photo_library_24px), contentDescription = null)
            }
        }
        // the shutter shows its word under it, as the panel's other buttons do: its image is stand-in art
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The button is inset 8 dp on every side, so it is 80 − 2 × 8 = 64 dp across and the
            // Surface shows as an 8 dp ring around it.
            Surface(modifier = Modifier.size(80.dp), shape = CircleShape, color = Color(0x337F8832)) {
                // The button is disabled while Busy, so a second tap cannot start another capture
                // before the first ends; the same check swaps the icon for a spinner.
                Button(
                    onClick = onCaptureClick,
                    enabled = captureState !is CaptureState.Busy,
                    modifier = Modifier.fillMaxSize().padding(8.dp),
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppThemeColors.primary),
                ) {
                    if (captureState is CaptureState.Busy) {
                        CircularProgressIndicator(color = Color.White, modifier = Modifier.size(24.dp))
                    } else {
                        Icon(
                            painterResource(R.drawable.ic_fab_camera),
                            contentDescription = stringResource(R.string.capture_take_photo),
                            tint = Color.White,
                        )
                    }
                }
            }
            // The label uses the same color and size as PanelButton's label, so the three labels
            // match.
            Text(stringResource(R.string.capture_take_photo), color = Color(0xFF232126), fontSize = 12.sp)
        }
        PanelButton(label = stringResource(R.string.capture_torch), onClick = onFlashlightClick) {
            Icon(painterResource(R.drawable.ic_flash_off), contentDescription = null)
        }
    }
}

/**
 * One side control: clickable wraps the icon box and the label together, so either takes the tap,
 * and Role.Button lets accessibility services announce it as a button. The fixed 48 dp box keeps
 * both side slots the same size whatever icon or picture they hold.
 */
@Composable
private fun PanelButton(label: String, onClick: () -> Unit, icon: @Composable () -> Unit) {
    Column(
        modifier = Modifier.clickable(role = Role.Button, onClick = onClick).padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) { icon() }
        Text(label, color = Color(0xFF232126), fontSize = 12.sp)
    }
}
