/*
 * Shows at most one permission dialog for the capture flow, picked from the flags in
 * CaptureMushroomPermissionsStateUi. Rationale dialogs re-run the system request through the
 * Accompanist PermissionState for camera or gallery. Settings dialogs open this app's system
 * settings page through the activity found from the current context. Each dismissal is sent back
 * as a PermissionAction, so the owner of the state can clear the flag that raised it.
 */
package app.capture2

import mushroom.identifier.app.R as uiR
import app.util.ActivityContextProvider
import app.imagecheck.showOpenSettingsDialog
import app.imagecheck.showPermissionRationale
import app.navigation.openAppSettings
import app.permissions.CaptureMushroomPermissionsStateUi
import app.permissions.PermissionAction
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionsContent(
    permissionsState: CaptureMushroomPermissionsStateUi,
    cameraPermissionState : PermissionState,
    galleryPermissionState : PermissionState,
    onAction: (PermissionAction) -> Unit
){
    // The else-if chain sets a priority when several flags are true: camera rationale, then camera
    // settings, then gallery rationale, then gallery settings.
    if (permissionsState.showCameraRationalDialog) showPermissionRationale(
        titleId =  uiR.string.camera_permission_rational_title,
        messageId =  uiR.string.camera_permission_rational_desc,
        onDismiss = {  onAction(PermissionAction.DismissCameraRationalDialog)  },
        launchPermission = {  cameraPermissionState.launchPermissionRequest()  }
    )
    else if (permissionsState.showCameraSettingsDialog) {
        // LocalContext.current can only be read during composition, so it is captured here for the
        // openSettings click lambda to use.
        val context = LocalContext.current
        showOpenSettingsDialog(
            titleId =  uiR.string.camera_permission_setting_title,
            messageId =  uiR.string.camera_permission_setting_desc,
            onDismiss = {  onAction(PermissionAction.DismissCameraSettingsDialog)  },
            openSettings = { ActivityContextProvider.findActivity(context).openAppSettings() }
        )
    }
    else if (permissionsState.showGalleryRationalDialog) showPermissionRationale(
        titleId =  uiR.string.gallery_permission_rational_title,
        messageId =  uiR.string.gallery_permission_rational_desc,
        onDismiss = {  onAction(PermissionAction.DismissGalleryRationalDialog)  },
        launchPermission = {  galleryPermissionState.launchPermissionRequest()  }
    )
    else if (permissionsState.showGallerySettingsDialog) {
        // The context is captured here as well, because the openSettings lambda runs outside
        // composition.
        val context = LocalContext.current
        showOpenSettingsDialog(
            titleId =  uiR.string.gallery_permission_setting_title,
            messageId =  uiR.string.gallery_permission_setting_desc,
            onDismiss = {  onAction(PermissionAction.DismissGallerySettingsDialog)  },
            openSettings = { ActivityContextProvider.findActivity(context).openAppSettings() }
        )
    }
}
