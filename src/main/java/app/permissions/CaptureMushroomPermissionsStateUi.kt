package app.permissions

import app.mvi.UiState
import u4.g_2

data class CaptureMushroomPermissionsStateUi(
    val cameraPermissionStatus: g_2 = g_2.a_2(false),
    val showCameraRationalDialog: Boolean = false,
    val showCameraSettingsDialog: Boolean = false,
    val galleryPermissionStatus: g_2 = g_2.a_2(false),
    val showGalleryRationalDialog: Boolean = false,
    val showGallerySettingsDialog: Boolean = false,
) : UiState
