package app.capture2

import androidx.annotation.StringRes
import mushroom.identifier.app.R

// Why the capture screen shows no camera (PermissionStatus).
enum class EditProfileAction(@StringRes val title: Int, @StringRes val description: Int) {
    NO_PERMISSION(R.string.camera_no_permission_title, R.string.camera_no_permission_description),
    BLOCKED(R.string.camera_blocked_title, R.string.camera_blocked_description),
}
