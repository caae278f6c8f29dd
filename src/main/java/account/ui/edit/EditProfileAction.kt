package account.ui.edit

// What the edit profile screen does: the user's input, and the steps of saving the profile and deleting the account.
sealed interface EditProfileAction {
    data object EditProfileActionDeleteProfile : EditProfileAction
    data object EditProfileActionUpdate : EditProfileAction
    data object EditProfileActionShowProgress : EditProfileAction
    data object EditProfileActionHideProgress : EditProfileAction
    data object EditProfileActionShowDeleteProfileDialog : EditProfileAction
    data object EditProfileActionDismissDeleteProfileDialog : EditProfileAction
    data object EditProfileActionDismiss : EditProfileAction
    data object EditProfileActionContinueDeleteProfile : EditProfileAction
    data class EditProfileActionUserEmailChanged(val value: String) : EditProfileAction
    data class EditProfileActionUserNameChanged(val value: String) : EditProfileAction
    data object ErrorDialogDismissed : EditProfileAction
}
