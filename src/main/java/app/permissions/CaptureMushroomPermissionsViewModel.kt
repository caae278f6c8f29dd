/*
 * Turns permission actions into state changes and one-off request events for the camera and
 * gallery. onAction first branches on the CameraAction or GalleryAction group, then on the
 * concrete action. Each case either copies the current state with a few fields changed, or sends a
 * PermissionsEvent through sendEvent so the UI can launch the system request. The camera branch
 * also makes one automatic request on first start, and a flag in SavedStateHandle remembers that
 * it was made.
 */
package app.permissions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.mvi.MviViewModel
import app.mvi.MviDelegateFactory
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@OptIn(ExperimentalPermissionsApi::class)
class CaptureMushroomPermissionsViewModel(
    savedState : SavedStateHandle,
) : ViewModel(), MviViewModel<CaptureMushroomPermissionsStateUi, PermissionAction, PermissionsEvent> {

    /**
     * Owns the mutable state and the event path, and starts from the default state object. Both
     * statuses therefore read as denied without rationale until the UI reports the real ones.
     */
    val stateHolder = MviDelegateFactory.create<CaptureMushroomPermissionsStateUi, PermissionAction, PermissionsEvent>(CaptureMushroomPermissionsStateUi())

    /**
     * Defaults to true and is backed by SavedStateHandle under the companion key. Once cleared, it
     * stays false across recreation, so the automatic camera request is not repeated.
     */
    private val launchCameraOnStart = savedState.getMutableStateFlow(LAUNCH_CAMERA_PERMISSION_ON_START, true)

    override val state: StateFlow<CaptureMushroomPermissionsStateUi>
        get() = stateHolder.state

    fun onAction(action: PermissionAction) {
        when(action) {
            is PermissionAction.CameraAction -> {
                when(action) {
                    is PermissionAction.CameraPermissionStateChanged -> {
                        // A new status always hides the settings dialog. The rationale dialog
                        // shows exactly when the status asks for a rationale: Denied(true) opens
                        // it, while Granted or Denied(false) closes it.
                        stateHolder.state.update {
                            it.copy(
                                cameraPermissionStatus = action.status,
                                showCameraRationalDialog = action.status.shouldShowRationale,
                                showCameraSettingsDialog = false
                            )
                        }
                        // Request the camera permission once on start when no rationale has to be shown first
                        if(!action.status.isGranted && !action.status.shouldShowRationale) {
                            // Clearing the flag before sending means only the first qualifying
                            // status report triggers the request. Later reports of the same status
                            // send nothing.
                            if(launchCameraOnStart.value) {
                                launchCameraOnStart.value = false
                                sendEvent(PermissionsEvent.CameraPermissionEvent)
                            }
                        }
                    }
                    PermissionAction.DismissCameraRationalDialog -> {
                        stateHolder.state.update {
                            it.copy(showCameraRationalDialog = false)
                        }
                    }
                    PermissionAction.DismissCameraSettingsDialog -> {
                        stateHolder.state.update {
                            it.copy(showCameraSettingsDialog = false)
                        }
                    }
                    is PermissionAction.LaunchCameraPermissionDenied -> {
                        // Records the denial reported after a launch. When no rationale is
                        // allowed, the settings dialog opens instead. For example,
                        // shouldShowRationale false gives Denied(false) with
                        // showCameraSettingsDialog true.
                        stateHolder.state.update {
                            it.copy(
                                cameraPermissionStatus = PermissionStatus.Denied(action.shouldShowRationale),
                                showCameraRationalDialog = false,
                                showCameraSettingsDialog = !action.shouldShowRationale
                            )
                        }
                    }
                    PermissionAction.RequestCameraPermission -> {
                        // Uses the last stored status. Denied(true) only opens the rationale
                        // dialog, while Denied(false) and Granted both send the request event.
                        if(state.value.cameraPermissionStatus.shouldShowRationale) {
                            stateHolder.state.update {
                                it.copy(showCameraRationalDialog = true)
                            }
                        } else {
                            sendEvent(PermissionsEvent.CameraPermissionEvent)
                        }
                    }
                }
            }
            is PermissionAction.GalleryAction -> {
                when(action) {
                    is PermissionAction.GalleryPermissionStateChanged -> {
                        // Unlike the camera branch, a gallery status change closes both dialogs
                        // and never requests on its own. The gallery rationale dialog therefore
                        // appears only through RequestGalleryPermission.
                        stateHolder.state.update {
                            it.copy(
                                galleryPermissionStatus = action.status,
                                showGalleryRationalDialog = false,
                                showGallerySettingsDialog = false
                            )
                        }
                    }
                    PermissionAction.DismissGalleryRationalDialog -> {
                        stateHolder.state.update {
                            it.copy(showGalleryRationalDialog = false)
                        }
                    }
                    PermissionAction.DismissGallerySettingsDialog -> {
                        stateHolder.state.update {
                            it.copy(showGallerySettingsDialog = false)
                        }
                    }
                    is PermissionAction.LaunchGalleryPermissionDenied -> {
                        // Same rule as the camera denial: the settings dialog opens only when the
                        // denial comes with no rationale.
                        stateHolder.state.update {
                            it.copy(
                                galleryPermissionStatus = PermissionStatus.Denied(action.shouldShowRationale),
                                showGalleryRationalDialog = false,
                                showGallerySettingsDialog = !action.shouldShowRationale
                            )
                        }
                    }
                    PermissionAction.RequestGalleryPermission -> {
                        // Mirrors the camera request: a stored status needing a rationale opens
                        // the dialog, and any other status sends GalleryPermissionEvent.
                        if(state.value.galleryPermissionStatus.shouldShowRationale) {
                            stateHolder.state.update {
                                it.copy(showGalleryRationalDialog = true)
                            }
                        } else {
                            sendEvent(PermissionsEvent.GalleryPermissionEvent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Declared as an extension inside the class, so calls use the view model as receiver. It
     * passes that instance along with the event to the holder.
     */
    fun CaptureMushroomPermissionsViewModel.sendEvent(event: PermissionsEvent) {
        stateHolder.sendEvent(this, event)
    }

    private companion object {
        /**
         * Saved-state key for launchCameraOnStart. A different key would not find a flag saved
         * earlier, and the automatic request would run again.
         */
        const val LAUNCH_CAMERA_PERMISSION_ON_START = "LAUNCH_CAMERA_PERMISSION_ON_START"
    }
}
