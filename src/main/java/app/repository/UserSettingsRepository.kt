package app.repository

import kotlinx.coroutines.flow.Flow

// The user's own settings (haptic feedback, saving photos to the gallery), kept in DataStore.
interface UserSettingsRepository {
    suspend fun getSavingMediaFiles(): Boolean

    suspend fun getUseHaptic(): Boolean

    suspend fun setUseHaptic(enable: Boolean)

    suspend fun setSavingMediaFiles(enable: Boolean)

    fun useHapticFlow(): Flow<Boolean>
}
