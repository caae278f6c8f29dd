package app.account.model

import model.AuthProvider

// The user's profile as the app keeps it: signed in with a provider, or signed out.
sealed interface ProfileState {
    data class ProfileLoaded(
        val name: String?,
        val email: String?,
        val avatar: String?,
        val provider: AuthProvider,
    ) : ProfileState

    data object SignedOutSession : ProfileState
}
