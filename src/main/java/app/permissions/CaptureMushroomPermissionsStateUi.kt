/*
 * Holds the camera and gallery permission screen state: each permission's last known status, plus
 * flags for its rationale and settings dialogs. By default both are denied without rationale and
 * all dialogs are hidden.
 */
package app.permissions

import app.mvi.UiState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus

@OptIn(ExperimentalPermissionsApi::class)
data class CaptureMushroomPermissionsStateUi(
    val cameraPermissionStatus: PermissionStatus = PermissionStatus.Denied(false),
    val showCameraRationalDialog: Boolean = false,
    val showCameraSettingsDialog: Boolean = false,
    val galleryPermissionStatus: PermissionStatus = PermissionStatus.Denied(false),
    val showGalleryRationalDialog: Boolean = false,
    val showGallerySettingsDialog: Boolean = false,
) : UiState
