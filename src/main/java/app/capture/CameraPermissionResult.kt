/*
 * Handles the result of the camera permission request by reporting it to two view models. The
 * permissions view model gets either a Granted status or a denial event, and the capture view
 * model is then always told the granted flag.
 */
package app.capture

import android.content.Context
import app.permissions.CaptureMushroomPermissionsViewModel
import app.permissions.PermissionAction
import app.util.ActivityContextProvider
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus

@OptIn(ExperimentalPermissionsApi::class)
class CameraPermissionResult(
    private val context: Context,
    private val viewModel: CaptureViewModel,
    private val sink: CaptureMushroomPermissionsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            sink.onAction(PermissionAction.CameraPermissionStateChanged(PermissionStatus.Granted))
        } else {
            // On denial, the activity is found from the context so that
            // shouldShowRequestPermissionRationale can report whether a rationale should be shown
            // for the camera permission.
            sink.onAction(
                PermissionAction.LaunchCameraPermissionDenied(
                    ActivityContextProvider.findActivity(context)
                        .shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA),
                ),
            )
        }
        viewModel.onAction(CameraAction.CameraPermissionUpdated(granted))
    }
}
