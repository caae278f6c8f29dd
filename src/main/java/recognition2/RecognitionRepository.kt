/*
 * Keeps a count of free recognitions in a Preferences DataStore, counting each new recognition id
 * once. saveRecognition compares the incoming id with the last saved id, bumps the counter only
 * when they differ, then records the id. getRecognitionCount reads the counter and returns 0
 * before any save.
 */
package recognition2

import datastore.getOrDefault
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey

class RecognitionRepository(private val dataStore: DataStore<Preferences>) :
    RecognitionLimitsRepository {
    private companion object {
        private val LAST_RECOGNITION_ID_KEY = longPreferencesKey("LAST_RECOGNITION_ID")
        private val TAKEN_FREE_RECOGNITIONS_KEY = intPreferencesKey("TAKEN_FREE_RECOGNITIONS")
    }

    override suspend fun saveRecognition(id: Long) {
        // The compare, increment and id write run in one edit transaction. The first save counts
        // because the stored id is null. Saving 7 twice in a row counts once, while 7, 8, 7 counts
        // three times.
        dataStore.edit { prefs ->
            if (prefs[LAST_RECOGNITION_ID_KEY] != id) prefs[TAKEN_FREE_RECOGNITIONS_KEY] = (prefs[TAKEN_FREE_RECOGNITIONS_KEY] ?: 0) + 1
            prefs[LAST_RECOGNITION_ID_KEY] = id
        }
    }

    override suspend fun getRecognitionCount(): Int {
        return dataStore.getOrDefault(key = TAKEN_FREE_RECOGNITIONS_KEY, default = 0)
    }
}
