/*
 * Lists the user actions that the account screen reports upward, and AccountDestination handles
 * each one in its onAction block.
 */
package account.ui

import androidx.activity.result.ActivityResultRegistryOwner

sealed interface AccountActionUi {
    data object BackBtnClicked : AccountActionUi
    data object EditProfileBtnClicked : AccountActionUi
    data object SubsPlateClicked : AccountActionUi

    data object SignInWithGoogleClicked : AccountActionUi
    data class SignInWithFacebookClicked(
        val activityResultRegistryOwner: ActivityResultRegistryOwner? = null
    ) : AccountActionUi

    data object LogoutBtnClicked : AccountActionUi
    /**
     * confirmed defaults to false, so a plain dismissal only closes the dialog and does not sign
     * out.
     */
    data class LogoutDialogDismissed(
        val confirmed: Boolean = false
    ) : AccountActionUi

    data object SignInErrorDismissed : AccountActionUi
}
