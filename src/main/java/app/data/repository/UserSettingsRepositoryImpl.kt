/*
 * Reads and writes two boolean user settings in a preferences DataStore; getters take the first
 * value of the mapping flows, so absent keys read as true, and setters write under the shared
 * companion keys.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import datastore.set
import app.repository.UserSettingsRepository
import kotlinx.coroutines.flow.first

class UserSettingsRepositoryImpl(
    val datastore: DataStore<Preferences>
) : UserSettingsRepository {

    /**
     * first() takes the current snapshot and then stops collecting, so this returns one value
     * rather than following later changes.
     */
    override suspend fun getSavingMediaFiles(): Boolean =
        SavingMediaFilesFlow(datastore.data).first()

    override suspend fun getUseHaptic(): Boolean =
        useHapticFlow().first()

    override suspend fun setUseHaptic(enable: Boolean) {
        datastore.set(hapticKey, enable)
    }

    override suspend fun setSavingMediaFiles(enable: Boolean) {
        datastore.set(mediaFilesKey, enable)
    }

    override fun useHapticFlow() =
        HapticFlow(datastore.data)

    /**
     * Both flow classes read these same keys, so changing a key string would leave stored values
     * unread and reset both settings to true.
     */
    companion object {
        val hapticKey = booleanPreferencesKey("USE_HAPTIC")
        val mediaFilesKey = booleanPreferencesKey("SAVE_MEDIA_FILES")
    }
}
