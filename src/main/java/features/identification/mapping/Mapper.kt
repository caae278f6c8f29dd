/*
 * Turns a loaded profile into CurrentUserUi, replacing a null name or email with an empty string,
 * sorting the avatar path by kind and mapping the auth provider to a label.
 */
package features.identification.mapping

import account.ui.CurrentUserUi
import android.net.Uri
import app.account.model.ProfileState
import model.AuthProvider
import mushroom.identifier.app.R
import ui.model.ImageSource
import ui.model.UiText

fun ProfileState.ProfileLoaded.toUiModel(): CurrentUserUi {
    val userName = this.name ?: ""
    val userEmail = this.email ?: ""
    val avatarPath = this.avatar
    val avatar: ImageSource = when {
        avatarPath.isNullOrEmpty() -> {
            ImageSource.NoImage
        }

        Uri.parse(avatarPath).scheme == "file" -> {
            ImageSource.Local(avatarPath)
        }

        else -> {
            ImageSource.of(avatarPath)
        }
    }

    val provider = when (this.provider) {
        AuthProvider.FACEBOOK -> {
            UiText.TextRes(R.string.facebook_logo)
        }
        AuthProvider.UNKNOWN -> {
            // An unknown provider gets an empty label rather than a resource.
            UiText.Empty
        }
        AuthProvider.GOOGLE -> {
            UiText.TextRes(R.string.google_logo)
        }
    }

    return CurrentUserUi(
        name = userName,
        email = userEmail,
        avatar = avatar,
        provider = provider,
    )
}
