package recognition2

import datastore.getOrDefault
import e2.DataStore
import h2.Preferences
import h2.edit
import h2.intPreferencesKey
import h2.longPreferencesKey
import la.CaptureResult

class RecognitionRepository(private val dataStore: DataStore<Preferences>) :
    RecognitionLimitsRepository, CaptureResult {
    private companion object {
        private val LAST_RECOGNITION_ID_KEY = longPreferencesKey("LAST_RECOGNITION_ID")
        private val TAKEN_FREE_RECOGNITIONS_KEY = intPreferencesKey("TAKEN_FREE_RECOGNITIONS")
    }

    override suspend fun setLastRecognitionId(id: Long) {
        dataStore.edit { prefs -> prefs[LAST_RECOGNITION_ID_KEY] = id }
    }

    override suspend fun resetTakenFreeRecognitions(): Int {
        return dataStore.getOrDefault(key = TAKEN_FREE_RECOGNITIONS_KEY, default = 0)
    }
}
