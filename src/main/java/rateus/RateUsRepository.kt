/*
 * Keeps three event counters for the rate-us prompt in a Preferences DataStore. Reading a counter
 * also increments it, so each function may be called only when its event has happened.
 */
package rateus

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey

// The counters the rate-us prompt waits on; each call counts one more event and returns the new count.
class RateUsRepository(private val preferences: DataStore<Preferences>) {
    suspend fun appLaunchCount(): Int = increment(appLaunchCountKey)

    suspend fun recognitionSuccessCount(): Int = increment(recognitionSuccessCountKey)

    suspend fun itemAddedCount(): Int = increment(itemAddedCountKey)

    private suspend fun increment(key: Preferences.Key<Int>): Int =
        preferences.edit { it[key] = (it[key] ?: 0) + 1 }[key] ?: 0

    companion object {
        val appLaunchCountKey = intPreferencesKey("RATE_US_APP_LAUNCH_COUNT")
        val recognitionSuccessCountKey = intPreferencesKey("RATE_US_RECOGNITION_SUCCESS_COUNT")
        val itemAddedCountKey = intPreferencesKey("RATE_US_ITEM_ADDED_COUNT")
    }
}
