package app.account.user

import app.account.model.ProfileState
import kotlinx.coroutines.flow.StateFlow

// The signed-in user's profile, kept on this device and on the backend.
interface UserProfileRepository {
    val profileState: StateFlow<ProfileState>

    suspend fun updateUserProfile(profile: ProfileState.ProfileLoaded): Result<Unit>

    suspend fun syncUserProfile(): Result<Unit>
}
