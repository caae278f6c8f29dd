package app.account.remote

import app.account.model.ProfileState

// The user's profile on the backend (GET, POST, DELETE /account/profile).
interface UserRemoteDataSource {
    /**
     * Name, avatar and email are each nullable; the overload below takes no avatar at all.
     */
    suspend fun updateCurrentUser(name: String?, avatar: String?, email: String?): Result<ProfileState.ProfileLoaded>

    suspend fun getCurrentUser(): Result<ProfileState>

    suspend fun deleteCurrentUser(): Result<Unit>

    suspend fun updateCurrentUser(name: String?, email: String?): Result<ProfileState.ProfileLoaded>
}
