/*
 * Persists the last collections sync timestamp as one string in a Preferences DataStore, under a
 * single fixed key. Reads wrap the stored string in CollectionsUpdateTs, and clear deletes the
 * key.
 */
package app.collections.sync

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import collections.CollectionsUpdateTs
import datastore.ValueFlow
import datastore.remove
import datastore.set
import kotlinx.coroutines.flow.first

internal class CollectionsSyncTsLocalDataSourceImpl(private val datastore: DataStore<Preferences>):
    CollectionsSyncTsLocalDataSource {
    override suspend fun saveLastUpdateTs(timestamp: String) {
        datastore.set(LAST_SYNC_TS_KEY, timestamp)
    }

    override suspend fun getLastUpdateTs(): CollectionsUpdateTs? {
        // Takes only the current value, then stops collecting.
        val timestamp = ValueFlow(datastore.data, LAST_SYNC_TS_KEY).first()
        // A null read returns null instead of a timestamp, so callers must handle having no prior
        // sync.
        return timestamp?.let { CollectionsUpdateTs(it as String) }
    }

    override suspend fun clear() {
        datastore.remove(LAST_SYNC_TS_KEY)
    }

    private companion object {
        val LAST_SYNC_TS_KEY = stringPreferencesKey("COLLECTIONS_SYNC_TS")
    }
}
