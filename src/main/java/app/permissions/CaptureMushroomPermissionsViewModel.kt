package app.permissions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.mvi.MviViewModel
import mvi.stateHolder
import navigation.getMutableStateFlow
import L8.Y_2
import u4.g_2
import u4.j_2

class CaptureMushroomPermissionsViewModel(
    savedState : SavedStateHandle,
) : ViewModel(), MviViewModel<CaptureMushroomPermissionsStateUi, PermissionAction, PermissionsEvent> {

    private val stateHolder = stateHolder(CaptureMushroomPermissionsStateUi())

    private val launchCameraOnStart = savedState.getMutableStateFlow(LAUNCH_CAMERA_PERMISSION_ON_START, true)

    override val state: Y_2<CaptureMushroomPermissionsStateUi>
        get() = stateHolder.state

    fun handleAction(action: PermissionAction) {
        when(action) {
            is PermissionAction.CameraAction -> {
                when(action) {
                    is PermissionAction.CameraPermissionStateChanged -> {
                        stateHolder.updateState {
                            copy(
                                cameraPermissionStatus = action.status,
                                showCameraRationalDialog = j_2.b(action.status),
                                showCameraSettingsDialog = false
                            )
                        }
                        // Request the camera permission once on start when no rationale has to be shown first
                        if(!j_2.c(action.status) && !j_2.b(action.status)) {
                            if(launchCameraOnStart.value) {
                                launchCameraOnStart.value = false
                                sendEvent(PermissionsEvent.CameraPermissionEvent)
                            }
                        }
                    }
                    PermissionAction.DismissCameraRationalDialog -> {
                        stateHolder.updateState {
                            copy(showCameraRationalDialog = false)
                        }
                    }
                    PermissionAction.DismissCameraSettingsDialog -> {
                        stateHolder.updateState {
                            copy(showCameraSettingsDialog = false)
                        }
                    }
                    is PermissionAction.LaunchCameraPermissionDenied -> {
                        stateHolder.updateState {
                            copy(
                                cameraPermissionStatus = g_2.a_2(action.shouldShowRationale),
                                showCameraRationalDialog = false,
                                showCameraSettingsDialog = !action.shouldShowRationale
                            )
                        }
                    }
                    PermissionAction.RequestCameraPermission -> {
                        if(j_2.b(state.value.cameraPermissionStatus)) {
                            stateHolder.updateState {
                                copy(showCameraRationalDialog = true)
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
                        stateHolder.updateState {
                            copy(
                                galleryPermissionStatus = action.status,
                                showGalleryRationalDialog = false,
                                showGallerySettingsDialog = false
                            )
                        }
                    }
                    PermissionAction.DismissGalleryRationalDialog -> {
                        stateHolder.updateState {
                            copy(showGalleryRationalDialog = false)
                        }
                    }
                    PermissionAction.DismissGallerySettingsDialog -> {
                        stateHolder.updateState {
                            copy(showGallerySettingsDialog = false)
                        }
                    }
                    is PermissionAction.LaunchGalleryPermissionDenied -> {
                        stateHolder.updateState {
                            copy(
                                galleryPermissionStatus = g_2.a_2(action.shouldShowRationale),
                                showGalleryRationalDialog = false,
                                showGallerySettingsDialog = !action.shouldShowRationale
                            )
                        }
                    }
                    PermissionAction.RequestGalleryPermission -> {
                        if(j_2.b(state.value.galleryPermissionStatus)) {
                            stateHolder.updateState {
                                copy(showGalleryRationalDialog = true)
                            }
                        } else {
                            sendEvent(PermissionsEvent.GalleryPermissionEvent)
                        }
                    }
                }
            }
        }
    }

    fun CaptureMushroomPermissionsViewModel.sendEvent(event: PermissionsEvent) {
        stateHolder.sendEvent(this, event)
    }

    private companion object {
        const val LAUNCH_CAMERA_PERMISSION_ON_START = "LAUNCH_CAMERA_PERMISSION_ON_START"
    }
}
