/*
 * Derives this build's version from a fixed version string and stores it in preferences, so a
 * later launch can tell that the app was updated and which version ran before;
 * checkAppVersionUpdated is the only method here that writes.
 */
package app.data.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import datastore.getValue
import datastore.set
import repository.AppInfoRepository
import logging.Logger
import model.AppVersion

class AppInfoRepositoryImpl(context: Context, val dataStore: DataStore<Preferences>) : AppInfoRepository {
    val appVersion by lazy {
        // Version name and version code of this build
        val versionName = "1.1.5"
        // Strips a leading "d" if present and turns each dot-separated part into an int, with
        // non-numeric parts becoming 0, so "1.1.5" gives [1, 1, 5] and then [1, 1, 5, 13].
        val numbers = versionName.removePrefix("d").split('.').map { it.toIntOrNull() ?: 0 }.toCollection(ArrayList())
        numbers.add(13)
        AppVersion(numbers)
    }

    companion object {
        val currentVersionKey = stringPreferencesKey("CURRENT_APP_VERSION")
        val previousVersionKey = stringPreferencesKey("PREVIOUS_APP_VERSION")
    }

    override suspend fun checkAppVersionUpdated(): Boolean {
        // This read must come before the write below, or the stored value would always equal the
        // running version.
        val storedCurrentVersion = dataStore.data.getValue(currentVersionKey)?.let { AppVersion(it) }
        dataStore[currentVersionKey] = appVersion.toVersionString()
        // On the first launch nothing is stored, so this returns false and records no previous
        // version.
        val isUpdated = if (storedCurrentVersion != null && storedCurrentVersion != appVersion) {
            dataStore[previousVersionKey] = storedCurrentVersion.toVersionString()
            true
        } else {
            false
        }
        Logger.d("checkAppVersionUpdated: $isUpdated appVersion=$appVersion previousVersion=${getPreviousAppVersion()}")
        return isUpdated
    }

    /**
     * Only the first three numbers are shown, so the trailing appended number never appears in the
     * name.
     */
    override fun getAppVersionName(): String = appVersion.run { "$major.$minor.$patch" }

    override suspend fun getPreviousAppVersion(): AppVersion? = dataStore.data.getValue(previousVersionKey)?.let { AppVersion(it) }

}
