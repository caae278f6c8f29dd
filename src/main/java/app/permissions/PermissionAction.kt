package app.permissions

import u4.g_2

sealed interface PermissionAction {
    sealed interface CameraAction: PermissionAction

    data object DismissCameraRationalDialog : CameraAction
    data class CameraPermissionStateChanged(val status: g_2) : CameraAction
    data object DismissCameraSettingsDialog : CameraAction
    data class LaunchCameraPermissionDenied(val shouldShowRationale: Boolean) : CameraAction
    data object RequestCameraPermission : CameraAction

    sealed interface GalleryAction: PermissionAction

    data class GalleryPermissionStateChanged(val status: g_2) : GalleryAction
    data object DismissGalleryRationalDialog : GalleryAction
    data object DismissGallerySettingsDialog : GalleryAction
    data object RequestGalleryPermission : GalleryAction
    data class LaunchGalleryPermissionDenied(val shouldShowRationale: Boolean) : GalleryAction
}
