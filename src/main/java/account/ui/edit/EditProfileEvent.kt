package account.ui.edit

import app.mvi.UiEffect

// The edit profile screen's one-time effects: close the screen, the delete account warning.
sealed interface EditProfileEvent : UiEffect {
    data object EditProfileEventDismiss : EditProfileEvent
    data object EditProfileEventShowDeleteProfileDialog : EditProfileEvent
}
