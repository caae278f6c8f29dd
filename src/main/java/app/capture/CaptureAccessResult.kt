/*
 * Handles the result of the gallery permission request. The permissions view model gets a Granted
 * status or a denial event. The capture view model gets the granted flag and, on a grant only, a
 * request to open the gallery.
 */
package app.capture

import android.content.Context
import storage.GalleryPermission
import app.permissions.CaptureMushroomPermissionsViewModel
import app.permissions.PermissionAction
import app.util.ActivityContextProvider
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus

@OptIn(ExperimentalPermissionsApi::class)
class CaptureAccessResult(
    private val context: Context,
    private val viewModel: CaptureViewModel,
    private val sink: CaptureMushroomPermissionsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            sink.onAction(PermissionAction.GalleryPermissionStateChanged(PermissionStatus.Granted))
        } else {
            // The rationale check uses GalleryPermission.permission, so it follows whichever
            // permission that object names.
            sink.onAction(
                PermissionAction.LaunchGalleryPermissionDenied(
                    ActivityContextProvider.findActivity(context)
                        .shouldShowRequestPermissionRationale(GalleryPermission.permission),
                ),
            )
        }
        viewModel.onAction(CameraAction.GalleryPermissionUpdated(granted))
        // OpenGallery is dispatched after GalleryPermissionUpdated, so the view model receives the
        // grant before it is asked to open the gallery.
        if (granted) {
            viewModel.onAction(CameraAction.OpenGallery)
        }
    }
}
