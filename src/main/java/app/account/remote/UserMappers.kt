package app.account.remote

import api.response.ProfileResponse
import model.AuthProvider
import app.account.model.ProfileState

fun ProfileResponse.toUserModel(): ProfileState.ProfileLoaded {
    return ProfileState.ProfileLoaded(
        displayName = name,
        avatar = this.avatar,
        location = profile?.email,
        authProvider = AuthProvider.UNKNOWN,
    )
}
