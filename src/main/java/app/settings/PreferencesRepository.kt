/*
 * Stores app-launch flags and a launch counter in a Preferences DataStore as the
 * SettingsDataSource. Each method reads or writes one key from the companion object through
 * imported DataStore extension helpers, so every call suspends. Missing values fall back to the
 * defaults passed at each call: true for the flags and 0 for the count. The count is always
 * written whole, either reset to 0 or replaced by its current value plus one.
 */
package app.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import datastore.getAndSetReversed
import datastore.getOrDefault
import datastore.remove
import datastore.set

class PreferencesRepository(
    private val dataStore: DataStore<Preferences>,
) : SettingsDataSource {
    /**
     * These key names identify the stored values, so renaming one leaves previously saved values
     * unreachable.
     */
    companion object {
        val firstAppLaunchKey = booleanPreferencesKey("FIRST_APP_LAUNCH")
        val firstMainViewKey = booleanPreferencesKey("FIRST_MAIN_VIEW")
        val appLaunchCountKey = intPreferencesKey("APP_LAUNCH_COUNT")
        val waitAppSetupOnSplashKey = booleanPreferencesKey("WAIT_APP_SETUP_ON_SPLASH")
        val appLaunchBannerEnabledKey = booleanPreferencesKey("APP_LAUNCH_BANNER_ENABLED")
        val expandBannerEnabledKey = booleanPreferencesKey("APP_EXPAND_BANNER_ENABLED")
    }

    override suspend fun isFirstMainView(): Boolean {
        return dataStore.getAndSetReversed(firstMainViewKey, true)
    }

    override suspend fun isFirstAppLaunch(): Boolean {
        return dataStore.getAndSetReversed(firstAppLaunchKey, true)
    }

    /**
     * This only reads the flag, returning true until false has been stored under that key.
     */
    override suspend fun setWaitAppSetupOnSplash(): Boolean {
        return dataStore.getOrDefault(waitAppSetupOnSplashKey, true)
    }

    override suspend fun resetAppLaunchCount(): Unit {
        dataStore[appLaunchCountKey] = 0
    }

    override suspend fun setAppLaunchBannerEnabled(): Boolean {
        return dataStore.getOrDefault(appLaunchBannerEnabledKey, true)
    }

    /**
     * Reads the count through getAppLaunchCount, which gives 0 when unset, and stores it plus one,
     * so the first call stores 1.
     */
    override suspend fun incrementAppLaunchCount() {
        dataStore[appLaunchCountKey] = getAppLaunchCount() + 1
    }

    override suspend fun getAppLaunchCount(): Int {
        return dataStore.getOrDefault(appLaunchCountKey, 0)
    }
}
