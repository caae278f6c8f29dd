package app.permissions

import app.mvi.UiEffect

// The capture screen is to ask the system for a permission.
sealed interface PermissionsEvent : UiEffect {
    data object CameraPermissionEvent : PermissionsEvent

    data object GalleryPermissionEvent : PermissionsEvent
}
