package app.account.local

import app.account.model.ProfileState
import kotlinx.coroutines.flow.Flow

// The signed-in user's profile on this device.
interface UserLocalDataSource {
    fun observeProfile(): Flow<ProfileState>

    suspend fun getProfileState(): ProfileState

    suspend fun saveProfile(profile: ProfileState.ProfileLoaded)

    suspend fun clearProfile()
}
