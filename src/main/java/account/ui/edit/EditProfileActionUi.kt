/*
 * Lists the user actions the edit-profile screen can send; the text-edit actions carry the new
 * value.
 */
package account.ui.edit

sealed interface EditProfileActionUi {
    data object BackBtnClicked : EditProfileActionUi
    data object SaveProfileClicked : EditProfileActionUi
    data object DeleteAccountClicked : EditProfileActionUi

    /**
     * confirmed defaults to false, so a dismissal built without it counts as declining the
     * deletion.
     */
    data class DeleteAccountDialogDismissed(
        val confirmed: Boolean = false
    ) : EditProfileActionUi

    data class UserNameChanged(val name: String) : EditProfileActionUi
    data class UserEmailChanged(val email: String) : EditProfileActionUi
    data object ErrorDialogDismissed : EditProfileActionUi
}
