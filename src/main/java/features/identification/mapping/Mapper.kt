package features.identification.mapping

import account.ui.CurrentUserUi
import android.net.Uri
import profile.ProfileState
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
        AuthProvider.Apple -> {
            UiText.TextRes(R.string.apple_logo)
        }
        AuthProvider.Email -> {
            UiText.Empty
        }
        AuthProvider.Google -> {
            UiText.TextRes(R.string.google_logo)
        }
    }

    return CurrentUserUi(
        userName = userName,
        userEmail = userEmail,
        avatar = avatar,
        provider = provider,
    )
}
