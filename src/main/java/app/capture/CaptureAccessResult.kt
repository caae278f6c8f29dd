package app.capture

import android.content.Context
import app.media.GalleryPermission
import app.permissions.CaptureMushroomPermissionsViewModel
import app.permissions.PermissionAction
import app.util.ActivityContextProvider

class CaptureAccessResult(
    private val context: Context,
    private val viewModel: CaptureMushroomViewModel,
    private val sink: CaptureMushroomPermissionsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            sink.handleAction(PermissionAction.GalleryPermissionStateChanged(u4.g_2.b_2))
        } else {
            sink.handleAction(
                PermissionAction.LaunchGalleryPermissionDenied(
                    ActivityContextProvider.findActivity(context)
                        .shouldShowRequestPermissionRationale(GalleryPermission.value),
                ),
            )
        }
        viewModel.onAction(CaptureAction.GalleryPermissionUpdated(granted))
        if (granted) {
            viewModel.onAction(CaptureAction.GalleryAccessGranted)
        }
    }
}
