/*
 * Draws the camera capture screen as a black full-screen box whose layers are stacked in call
 * order, so later children draw over earlier ones: preview and framing square or a permission
 * notice, then the top action bar, the bottom tips and capture controls, and finally the snap-tips
 * panel. Every user interaction is reported upward as a CameraAction through onAction, except
 * capture and allow-access taps, which have their own callbacks. The screen holds no state of its
 * own beyond the tips panel's transition state, so everything shown follows the
 * CaptureMushroomStateUi passed in.
 */
package app.capture2

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import app.capture.CameraAction
import app.capture.CaptureMushroomStateUi
import app.imagecheck.showImageErrorDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import mushroom.identifier.app.R

/**
 * The default content renders the live preview only when capture is possible and cameraInfo is
 * non-null; callers can pass another content lambda to replace it.
 */
@Composable
fun CameraContent(
    state: CaptureMushroomStateUi,
    onAction: (CameraAction) -> Unit,
    onAllowCameraAccessClicked: () -> Unit,
    onCaptureClicked: () -> Unit,
    content: @Composable (() -> Unit) = {
        if (state.canCapture() && state.cameraInfo != null) {
            CameraPreview(
                modifier = Modifier.fillMaxSize(),
                cameraInfo = state.cameraInfo,
                captureState = state.captureState,
                torchEnabled = state.torchEnabled,
                onAction = onAction,
            )
        }
    },
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.Black,
                shape = RectangleShape
            )
    ) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // Content is drawn first so the framing square or permission notice overlays it.
                content()
                if (state.canCapture())
                    // The 46dp horizontal padding shrinks the frame on narrow screens: on a
                    // 400dp-wide screen the square is at most 308dp, or the capture_frame_max_size
                    // dimension if that is smaller, and aspectRatio keeps it square.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .padding(horizontal = 46.dp)
                    ) {
                        val maxSize = dimensionResource(R.dimen.capture_frame_max_size)
                        DashedBorder(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .sizeIn(maxWidth = maxSize, maxHeight = maxSize)
                                .aspectRatio(1f)
                                .fillMaxSize()
                        )
                    }
                else PermissionStatus(
                    modifier = Modifier.align(Alignment.Center),
                    type = if(!state.hasCameraPermission)  EditProfileAction.NO_PERMISSION
                    else if(state.isCameraBlocked)  EditProfileAction.BLOCKED
                    else  EditProfileAction.BLOCKED,
                    onAllowAccessClicked = onAllowCameraAccessClicked
                )
            }
            // The flashlight bar is shown only when the device reports flash support and capture
            // is currently possible.
            ActionBar(
                modifier = Modifier.align(Alignment.TopCenter),
                show = state.hasFlashlightSupport && state.canCapture(),
                torchEnabled = state.torchEnabled,
                onAction = onAction
            )
            // Both this section and CaptureSection align to the bottom, so the one declared later
            // draws above the other.
            if (state.canCapture()) ExpandableSection(
                modifier = Modifier.align(Alignment.BottomCenter),
                expanded = state.attentionTipsExpanded,
                onToggle = { onAction(CameraAction.TipsExpanded(it)) },
            )
            CaptureSection(
                modifier = Modifier.align(Alignment.BottomCenter),
                onFlashlightClick = { onAction(CameraAction.ToggleTorch) },
                galleryImagePreview = state.galleryImagePreview,
                captureState = state.captureState,
                onCaptureClick = onCaptureClicked,
                onGalleryClick = { onAction(CameraAction.OpenGallery) }
            )
            // The transition state is remembered with false, so the panel starts hidden and
            // animates whenever the target below changes.
            val snapTipsVisible = remember { MutableTransitionState(false) }
            // The target is reassigned on each recomposition, which makes the panel follow
            // state.snapTipsShow.
            snapTipsVisible.targetState = state.snapTipsShow
            animatedPanel(
                visible = snapTipsVisible,
                onTapOutside = { onAction(CameraAction.SnapTipsDismissed) },
            )
    }
    // Drawn outside the Box, this dialog forwards its chosen result as a CaptureResultAction.
    if (state.showTestErrorSelectionDialog) showImageErrorDialog { result ->
        onAction(CameraAction.CaptureResultAction(result))
    }
}
