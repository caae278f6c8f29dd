package app.capture

import billing.result.BuySubscriptionResult
import billing.result.CropResult

// What the capture screen asks CaptureViewModel to do.
sealed interface CameraAction {
    // the error shown is dismissed
    data object DismissError : CameraAction

    // back (the system's or the close button): hides the snap tips, else closes the screen
    data object ClearErrorAction : CameraAction

    data object ShowSnapTips : CameraAction

    data object SnapTipsDismissed : CameraAction

    data object ToggleTorch : CameraAction

    data class TipsExpanded(val expanded: Boolean) : CameraAction

    // debug: asks which identification error the result screen should show
    data object ToggleNetwork : CameraAction

    data class CaptureResultAction(val result: CropResult?) : CameraAction

    // the paywall's answer
    data class PermissionResult(val result: BuySubscriptionResult) : CameraAction

    sealed interface CaptureEventAction : CameraAction

    data class CameraPermissionUpdated(val granted: Boolean) : CaptureEventAction

    // the shutter
    data object OpenCameraAction : CaptureEventAction

    // the camera is taking the picture
    data object Captured : CaptureEventAction

    // a picture chosen in the gallery (content URI)
    data class UriSelected(val uri: String) : CaptureEventAction

    sealed interface PermissionAction : CameraAction

    data class GalleryPermissionUpdated(val granted: Boolean) : PermissionAction

    data object OpenGallery : PermissionAction

    // the camera has saved the picture to this file
    data class ImageProcessing(val path: String) : PermissionAction
}
