/*
 * Converts a profile response into a loaded profile state; email comes from the nullable nested
 * profile and provider is always UNKNOWN.
 */
package app.account.remote

import api.response.ProfileResponse
import model.AuthProvider
import app.account.model.ProfileState

fun ProfileResponse.toUserModel(): ProfileState.ProfileLoaded {
    return ProfileState.ProfileLoaded(
        name = name,
        avatar = this.avatar,
        email = profile?.email,
        provider = AuthProvider.UNKNOWN,
    )
}
