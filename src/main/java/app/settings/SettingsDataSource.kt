/*
 * Launch-related flags and a launch counter, all read and changed through suspend calls; the
 * counter can be incremented, read and reset.
 */
package app.settings

// The app's launch settings kept in DataStore (PreferencesRepository).
interface SettingsDataSource {
    suspend fun isFirstMainView(): Boolean

    suspend fun isFirstAppLaunch(): Boolean

    suspend fun setWaitAppSetupOnSplash(): Boolean

    suspend fun resetAppLaunchCount()

    suspend fun setAppLaunchBannerEnabled(): Boolean

    suspend fun incrementAppLaunchCount()

    suspend fun getAppLaunchCount(): Int
}
