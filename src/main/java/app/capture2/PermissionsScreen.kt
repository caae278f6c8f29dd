package app.capture2

import app.R as uiR
import app.context.ActivityContextProvider
import app.imagecheck.showOpenSettingsDialog
import app.imagecheck.showPermissionRationale
import app.navigation.openAppSettings
import app.permissions.CaptureMushroomPermissionsStateUi
import app.permissions.PermissionAction
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import u4.e_2

@Composable
fun PermissionsContent(
    permissionsState: CaptureMushroomPermissionsStateUi,
    cameraPermissionState : e_2,
    galleryPermissionState : e_2,
    onAction: (PermissionAction) -> Unit
){
    if (permissionsState.showCameraRationalDialog) showPermissionRationale(
        titleRes =  uiR.string.camera_permission_rational_title,
        descRes =  uiR.string.camera_permission_rational_desc,
        onDismiss = {  onAction(PermissionAction.DismissCameraRationalDialog)  },
        onClick = {  cameraPermissionState.a()  }
    )
    else if (permissionsState.showCameraSettingsDialog) {
        val context = LocalContext.current
        showOpenSettingsDialog(
            titleRes =  uiR.string.camera_permission_setting_title,
            descRes =  uiR.string.camera_permission_setting_desc,
            onDismiss = {  onAction(PermissionAction.DismissCameraSettingsDialog)  },
            onOpenSettings = { openAppSettings(ActivityContextProvider.findActivity(context)) }
        )
    }
    else if (permissionsState.showGalleryRationalDialog) showPermissionRationale(
        titleRes =  uiR.string.gallery_permission_rational_title,
        descRes =  uiR.string.gallery_permission_rational_desc,
        onDismiss = {  onAction(PermissionAction.DismissGalleryRationalDialog)  },
        onClick = {  galleryPermissionState.a()  }
    )
    else if (permissionsState.showGallerySettingsDialog) {
        val context = LocalContext.current
        showOpenSettingsDialog(
            titleRes =  uiR.string.gallery_permission_setting_title,
            descRes =  uiR.string.gallery_permission_setting_desc,
            onDismiss = {  onAction(PermissionAction.DismissGallerySettingsDialog)  },
            onOpenSettings = { openAppSettings(ActivityContextProvider.findActivity(context)) }
        )
    }
}
