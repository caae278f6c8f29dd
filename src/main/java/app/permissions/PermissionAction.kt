/*
 * Lists every input the permissions view model handles, split into camera and gallery groups. This
 * lets onAction branch on the group first and then match each concrete action exhaustively.
 * Status-changed actions carry the reported PermissionStatus, and launch-denied actions carry
 * whether a rationale should now be shown.
 */
package app.permissions

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus

@OptIn(ExperimentalPermissionsApi::class)
sealed interface PermissionAction {
    sealed interface CameraAction: PermissionAction

    data object DismissCameraRationalDialog : CameraAction
    data class CameraPermissionStateChanged(val status: PermissionStatus) : CameraAction
    data object DismissCameraSettingsDialog : CameraAction
    data class LaunchCameraPermissionDenied(val shouldShowRationale: Boolean) : CameraAction
    data object RequestCameraPermission : CameraAction

    sealed interface GalleryAction: PermissionAction

    data class GalleryPermissionStateChanged(val status: PermissionStatus) : GalleryAction
    data object DismissGalleryRationalDialog : GalleryAction
    data object DismissGallerySettingsDialog : GalleryAction
    data object RequestGalleryPermission : GalleryAction
    data class LaunchGalleryPermissionDenied(val shouldShowRationale: Boolean) : GalleryAction
}
