/*
 * Holds what the edit-profile screen shows: avatar, edited name and email, their validation
 * results, progress and delete-dialog flags, and any error.
 */
package account.ui.edit

import app.mvi.UiState
import ui.model.ImageSource

data class EditProfileStateUi(
    val avatar: ImageSource = ImageSource.NoImage,
    val userName: String = "",
    val userEmail: String = "",
    val userNameValidationState: ValidationState = ValidationState.Valid,
    val userEmailValidationState: ValidationState = ValidationState.Valid,
    val progress: Boolean = false,
    val showDeleteProfileWarningDialog: Boolean = false,
    val error: Throwable? = null,
) : UiState
