package collections2

import app.collections.CollectionsDataSource
import app.collections.sync.CollectionsSyncTsLocalDataSource
import app.collections2.RemoteCollectionsDataSource
import app.mushroom.MushroomCollection
import app.mushroom.MushroomInCollection
import collections.CollectionsUpdateTs
import collections.scheduler.WorkDataSource
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

class MushroomsCollectionsRepositoryImpl(
    scope: CoroutineScope,
    val localDataSource: CollectionsDataSource,
    val remoteDataSource: RemoteCollectionsDataSource,
    val workDataSource: WorkDataSource,
    val syncTsLocalDataSource: CollectionsSyncTsLocalDataSource,
) : CollectionRepository, ItemRepository {

    init {
        scope.launch(Dispatchers.IO) {
            localDataSource.initDatabase()
        }
    }

    override suspend fun findCollectionByName(name: String, defaultImage: UUID): MushroomCollection.User {
        return withContext(Dispatchers.IO, AddCollectionContinuation(defaultImage, name, this))
    }

    override fun observeCollectionSummaries(): Flow<MushroomCollection.Saved> {
        return localDataSource.observeCollectionSummaries()
    }

    override fun observeMushroomCollections(): Flow<List<MushroomCollection>> {
        return localDataSource.observeAllCollections()
    }

    override fun observeMushroomCollection(localId: UUID): Flow<MushroomCollection.User> {
        return localDataSource.observeCollection(localId)
    }

    override suspend fun getAllItemsInCollections(): List<MushroomInCollection> {
        return withContext(Dispatchers.IO) { localDataSource.retrieveCollections() }
    }

    override suspend fun syncCollections(syncEnabled: Boolean): Result<Unit> {
        return withContext(Dispatchers.IO) {
            val ts = syncTsLocalDataSource.getUpdateTs()
            updateCollectionsFromRemote(if (syncEnabled) null else ts).onFailure {
                return@withContext Result.failure(it)
            }

            val hasAnyNotSyncedOrDeleted = localDataSource.getHasAnyNotSyncedOrDeleted()
            Logger.d("syncCollections: hasAnyNotSyncedOrDeleted=$hasAnyNotSyncedOrDeleted")
            if (!hasAnyNotSyncedOrDeleted) {
                return@withContext Result.success(Unit)
            }
            loadCollectionItems(null, null)
        }
    }

    internal suspend fun updateCollectionsFromRemote(ts: CollectionsUpdateTs?): Result<Unit> {
        return remoteDataSource.getMushroomsCollections(ts)
            .onSuccess { (remoteCollections, remoteTs) ->
                Logger.d("updateCollections: ts=$ts remoteTs=$remoteTs")
                Logger.d("updateCollections: remoteCollections=${remoteCollections?.size}")
                if (remoteTs != null) {
                    Logger.d("updateCollections: saveNewUpdateTs: $remoteTs")
                    syncTsLocalDataSource.saveNewUpdateTs(remoteTs)
                }
                if (remoteCollections != null) {
                    localDataSource.getCollections().let {
                        syncLocalCollectionsWithRemote(it, remoteCollections)
                    }
                }
            }
            .onFailure {
                syncTsLocalDataSource.clear()
            }
            .map { }
    }

    suspend fun syncLocalCollectionsWithRemote(
        localCollections: List<MushroomCollection>,
        remoteCollections: List<MushroomCollection>
    ) {
        // Fixed id of the built-in collection; its items are synced on their own.
        val savedUUID = UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF")
        val localCollectionPinned = localCollections.find { it.localId == savedUUID }
        val remoteCollectionPinned = remoteCollections.find { it.localId == savedUUID }
        if (localCollectionPinned != null && remoteCollectionPinned != null) {
            val remoteItemsFromPinned = remoteCollectionPinned.items
            syncLocalItemsInCollectionWithRemote(
                local = localCollectionPinned,
                remoteItems = remoteItemsFromPinned,
            )
        }

        val local = localCollections.filterIsInstance<MushroomCollection.User>().associateBy { it.localId }
        val remote = remoteCollections.filterIsInstance<MushroomCollection.User>().associateBy { it.localId }

        // Add collections that exist remotely but not locally.
        remote.values.forEach { remoteCollection ->
            val localCollection = local[remoteCollection.localId]
            if (localCollection == null) {
                // If the collection does not exist locally, create it.
                localDataSource.addCollectionSynced(remoteCollection)
            } else {
                // The remote collection already exists locally; check for updates.
                if (localCollection.name != remoteCollection.name && localCollection.isSynced) {
                    localDataSource.updateCollectionName(localCollection.id, remoteCollection.name, markSynced = true)
                }
                syncLocalItemsInCollectionWithRemote(localCollection, remoteCollection.items)
            }
        }

        // Remove locally synced collections that do not exist remotely.
        local.values.forEach { localCollection ->
            // Check if the local collection still exists remotely.
            val remoteCollection = remote[localCollection.localId]
            if (remoteCollection == null) {
                if (localCollection.isSynced) {
                    // The collection was previously synced; remove it locally.
                    localDataSource.deleteCollectionSynced(localCollection.localId)
                }
            }
        }
    }

    suspend fun syncLocalItemsInCollectionWithRemote(
        local: MushroomCollection,
        remoteItems: List<MushroomInCollection>
    ) {
        val localItems = local.items
        val localIdToItems = localItems.associateBy { it.localId }
        val remoteIdToItems = remoteItems.associateBy { it.localId }

        remoteItems.forEach { remoteItem ->
            val localItem = localIdToItems[remoteItem.localId]
            if (localItem == null) {
                // Add the remote item locally.
                val itemToInsert = remoteItem.copy(collectionId = local.id)
                localDataSource.addItemSynced(itemToInsert)
            } else {
                // Update the local item with the remote one.
                if (localItem.isSynced) {
                    localDataSource.updateItemSynced(remoteItem.copy(id = localItem.id, collectionId = local.id))
                }
            }
        }

        // Remove locally synced items that do not exist remotely.
        localItems.forEach { localItem ->
            // Check if the local item still exists remotely.
            if (remoteIdToItems[localItem.localId] == null) {
                if (localItem.isSynced) {
                    // The item was previously synced; remove it locally.
                    localDataSource.deleteItemSynced(localItem.localId)
                }
            }
        }
    }

    internal suspend fun loadCollectionItems(
        collectionId: UUID?,
        itemId: UUID?,
    ): Result<Unit> {
        return withContext(Dispatchers.IO, UpdateCollectionsContinuation(this, collectionId, itemId))
    }

    override suspend fun updateCollections(collectionId: UUID?, itemId: UUID?): Result<Unit> {
        return withContext(Dispatchers.IO, UpdateCollectionsContinuation2(this, collectionId, itemId))
    }

    override suspend fun renameCollection(name: String, localId: Long) {
        withContext(Dispatchers.IO, RenameCollectionContinuation(this, localId, name))
    }

    override suspend fun deleteCollection(localId: UUID) {
        withContext(Dispatchers.IO) {
            localDataSource.deleteCollection(localId, true)
            workDataSource.onCollectionCleared(localId)
        }
    }

    override suspend fun insertItems() {
        withContext(Dispatchers.IO, InsertItemsContinuation(this))
    }

    override suspend fun deleteCollectionsRemote(): Result<Unit> {
        return withContext(Dispatchers.IO) {
            remoteDataSource.downloadMushroomCollectionsAndItems()
        }
    }

    override suspend fun getMushroomInCollectionById(localId: UUID) =
        withContext(Dispatchers.IO, GetMushroomInCollectionContinuation(this, localId, 4L))

    override fun observeItem(localId: UUID): Flow<MushroomInCollection> {
        return localDataSource.observeItem(localId)
            .flowOn(Dispatchers.IO)
    }

    override suspend fun insertAndGetItem() =
        withContext(Dispatchers.IO, InsertAndGetItemContinuation(this))

    override suspend fun undoDeleteItem(itemId: UUID, collectionId: UUID) {
        withContext(Dispatchers.IO, UndoDeleteItemContinuation(this, collectionId, itemId))
    }

    override suspend fun undoMoveCollection(oldIndex: Long, newIndex: Long) {
        withContext(Dispatchers.IO, UndoMoveCollectionContinuation(this, oldIndex, newIndex))
    }

    override suspend fun undoMoveItems(
        collectionId: UUID,
        collectionDestId: UUID,
        oldIndices: Set<UUID>,
        itemId: UUID
    ) {
        withContext(
            Dispatchers.IO,
            UndoMoveItemsContinuation(this, itemId, collectionDestId, collectionId, oldIndices),
        )
    }

    override suspend fun moveItem(
        itemId: UUID,
        collectionDestId: UUID,
        setSelectedIds: Set<UUID>,
    ) = withContext(Dispatchers.IO, MoveItemContinuation(this, itemId, collectionDestId, setSelectedIds, 4L))

    override suspend fun findCollectionOrNull(name: String): MushroomCollection.User {
        return findCollectionByName(name, UUID.randomUUID())
    }

    override suspend fun addItem(
        collectionId: UUID,
        name: String,
        createdAt: Long,
        note: String?,
        sourceId: Long?,
    ) = withContext(Dispatchers.IO, AddItemContinuation(this, collectionId, name, sourceId, note, createdAt))

    override suspend fun getNewUserCollection() =
        withContext(Dispatchers.IO, GetNewUserCollectionContinuation(this))
}
