/*
 * Immutable UI state for the capture screen, covering permission, camera, torch, tips, gallery
 * preview and capture progress.
 */
package app.capture

import app.mvi.UiState
import ui.model.GalleryPreview

data class CaptureMushroomStateUi(
    val hasCameraPermission: Boolean = false,
    val isCameraBlocked: Boolean = false,
    val hasFlashlightSupport: Boolean = false,
    val torchEnabled: Boolean = false,
    val cameraInfo: CameraInfo? = null,
    val attentionTipsExpanded: Boolean = false,
    val snapTipsShow: Boolean = false,
    val galleryImagePreview: GalleryPreview = GalleryPreview.NoImage,
    val captureState: CaptureState = CaptureState.Idle,
    val showTestErrorSelectionDialog: Boolean = false,
) : UiState {
    /**
     * Capture is allowed only if permission is granted and the camera is not blocked; for example,
     * permission true with blocked true gives false.
     */
    fun canCapture() = hasCameraPermission && isCameraBlocked.not()
}
