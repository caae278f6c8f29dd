package app.collections.sync

import collections.CollectionsUpdateTs

// The backend's timestamp of the last collections sync, kept in DataStore
interface CollectionsSyncTsLocalDataSource {
    suspend fun saveLastUpdateTs(timestamp: String)

    suspend fun getLastUpdateTs(): CollectionsUpdateTs?

    suspend fun clear()
}
