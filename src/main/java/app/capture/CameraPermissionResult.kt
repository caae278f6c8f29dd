package app.capture

import android.content.Context
import app.permissions.CaptureMushroomPermissionsViewModel
import app.permissions.PermissionAction
import app.util.ActivityContextProvider

class CameraPermissionResult(
    private val context: Context,
    private val viewModel: CaptureMushroomViewModel,
    private val sink: CaptureMushroomPermissionsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            sink.handleAction(PermissionAction.CameraPermissionStateChanged(u4.g_2.b_2))
        } else {
            sink.handleAction(
                PermissionAction.LaunchCameraPermissionDenied(
                    ActivityContextProvider.findActivity(context)
                        .shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA),
                ),
            )
        }
        viewModel.onAction(CaptureAction.CameraPermissionUpdated(granted))
    }
}
