/*
 * Keeps mushroom collections and their items in a local store and reconciles them with a remote
 * source. Local edits such as create, rename, delete, add and move are written first, flagged as
 * not synced, and then background update work is enqueued through workDataSource, sometimes with a
 * 4 s delay. A sync first pulls remote collections since the stored update timestamp and merges
 * them so that remote data replaces only local records already marked synced. If anything local is
 * still unsynced or flagged deleted, it then uploads every user collection. The undo continuations
 * cancel the queued work before reverting the local change.
 */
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
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.mushroom.MushroomInfo

/**
 * The scope is used only by init and is not stored; the four data sources are public so the nested
 * continuation classes can reach them through the repository reference.
 */
class MushroomsCollectionsRepositoryImpl(
    scope: CoroutineScope,
    val localDataSource: CollectionsDataSource,
    val remoteDataSource: RemoteCollectionsDataSource,
    val workDataSource: WorkDataSource,
    val syncTsLocalDataSource: CollectionsSyncTsLocalDataSource,
) : CollectionRepository, ItemRepository {

    init {
        // This is fire-and-forget: the constructor returns before the check finishes, and any call
        // made right after construction may run before it.
        scope.launch(Dispatchers.IO) {
            localDataSource.checkSavedCollectionAdded()
        }
    }

    /**
     * A suspend function object passed to withContext as its block, so invoke runs on whatever
     * dispatcher the caller supplies (IO in createCollection).
     */
    class AddCollectionContinuation(
        private val localId: UUID,
        private val label: String,
        private val repository: MushroomsCollectionsRepositoryImpl,
    ) : suspend (CoroutineScope) -> MushroomCollection.User {
        override suspend fun invoke(scope: CoroutineScope): MushroomCollection.User {
            val now = Calendar.getInstance().timeInMillis
            // The new collection starts with no items, and the row id is not set until the store
            // assigns one below.
            val collection = MushroomCollection.User(
                localId = localId,
                name = label,
                createdAt = now,
                items = emptyList(),
                false,
            )
            val id = repository.localDataSource.saveCollection(collection)

            repository.workDataSource.enqueueUpdateWork()
            // The returned copy carries the id from saveCollection, so callers get the stored row
            // rather than the id-less object built above.
            return collection.copy(id = id)
        }
    }

    /**
     * Reverts markItemDeleted: the delayed upload work is cancelled first, so the queued request
     * carrying the item id does not run, and then the deleted flag is cleared.
     */
    class UndoDeleteItemContinuation(
        private val repository: MushroomsCollectionsRepositoryImpl,
        private val workId: UUID,
        private val itemId: UUID,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            repository.workDataSource.cancelWork(workId)

            repository.localDataSource.setItemDeleted(itemId, false)
        }
    }

    /**
     * Reverts moveItems by moving the given items from fromCollectionId to toCollectionId and
     * writing them with isSynced = true; the caller supplies the collections in reversed order.
     */
    class UndoMoveItemsContinuation(
        private val repository: MushroomsCollectionsRepositoryImpl,
        private val workId: UUID,
        private val fromCollectionId: UUID,
        private val toCollectionId: UUID,
        private val itemIds: Set<UUID>,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            repository.workDataSource.cancelWork(workId)

            repository.localDataSource.changeCollectionForItems(
                currentCollectionUuid = fromCollectionId,
                newCollectionUuid = toCollectionId,
                targets = itemIds,
                isSynced = true,
            )
        }
    }

    /**
     * Pulls incremental changes since the stored timestamp, then uploads only if local data has
     * unsynced or deleted entries, passing collectionId and localId through to the upload.
     */
    class UpdateCollectionsContinuation2(
        private val repository: MushroomsCollectionsRepositoryImpl,
        private val collectionId: UUID?,
        private val localId: UUID?,
    ) : suspend (CoroutineScope) -> Result<Unit> {
        override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
            val lastLoadTs = repository.syncTsLocalDataSource.getLastUpdateTs()
            // The return inside onFailure leaves invoke itself because onFailure is inline, so a
            // failed pull skips the upload entirely.
            repository.updateCollectionsFromRemote(lastLoadTs).onFailure {
                return Result.failure(it)
            }
            val hasUnsyncedOrDeleted = repository.localDataSource.hasAnyNotSyncedOrDeletedCollectionsOrItems()
            Logger.tree.info("updateCollections: hasAnyNotSyncedOrDeleted=$hasUnsyncedOrDeleted")
            return if (!hasUnsyncedOrDeleted) {
                Result.success(Unit)
            } else {
                repository.loadCollectionItems(
                    collectionId = collectionId,
                    itemId = localId,
                )
            }
        }
    }

    /**
     * Throws IllegalStateException from checkNotNull if no collection has collectionId. Otherwise
     * it stores a new item with a random localId, the current time, isSynced = false and isDeleted
     * = false, enqueues undelayed update work, and returns the item with its store-assigned id.
     */
    private suspend fun addItemToCollection(
        collectionId: UUID,
        serverObjectId: String,
        trackingId: Long?,
        userImage: String?,
        shortId: Long,
    ): MushroomInCollection {
        val collection = checkNotNull(localDataSource.getCollection(collectionId)) {
            "Can't find collection with id=$collectionId"
        }
        val localId = UUID.randomUUID()
        val now = Calendar.getInstance().timeInMillis
        // Only shortId is known here, so the item gets the short form of its object info.
        val shortInfo = MushroomInfo.Short(shortId)
        val item = MushroomInCollection(
            collectionId = collection.id,
            localId = localId,
            serverObjectId = serverObjectId,
            trackingId = trackingId,
            addedAt = now,
            userImage = userImage,
            isSynced = false,
            isDeleted = false,
            objectInfo = shortInfo,
        )

        val id = localDataSource.saveCollectionItem(item)
        workDataSource.enqueueUpdateWork()
        return item.copy(id = id)
    }


    /**
     * Both createCollection overloads end here; the continuation runs on IO.
     */
    override suspend fun createCollection(name: String, localId: UUID): MushroomCollection.User {
        return withContext(Dispatchers.IO, AddCollectionContinuation(localId, name, this))
    }

    override fun observeCollectionSummaries(): Flow<MushroomCollection.Saved> {
        return localDataSource.getSavedCollectionQuery()
    }

    override fun observeCollections(): Flow<List<MushroomCollection>> {
        return localDataSource.getSavedCollectionSpec()
    }

    override fun observeCollection(localId: UUID): Flow<MushroomCollection.User?> {
        return localDataSource.getCollectionQuery(localId)
    }

    override suspend fun getAllItems(): List<MushroomInCollection> {
        return withContext(Dispatchers.IO) { localDataSource.getSerializedItems() }
    }

    /**
     * Works like updateCollections, with two differences: fullDataLoad = true passes null instead
     * of the stored timestamp to the remote pull, and the upload excludes no collection or item.
     */
    override suspend fun syncCollections(fullDataLoad: Boolean): Result<Unit> {
        return withContext(Dispatchers.IO) {
            val ts = syncTsLocalDataSource.getLastUpdateTs()
            // The labelled return exits the withContext block with the pull's failure, so no
            // upload is attempted.
            updateCollectionsFromRemote(if (fullDataLoad) null else ts).onFailure {
                return@withContext Result.failure(it)
            }

            val hasAnyNotSyncedOrDeleted = localDataSource.hasAnyNotSyncedOrDeletedCollectionsOrItems()
            Logger.d("syncCollections: hasAnyNotSyncedOrDeleted=$hasAnyNotSyncedOrDeleted")
            if (!hasAnyNotSyncedOrDeleted) {
                return@withContext Result.success(Unit)
            }
            loadCollectionItems(null, null)
        }
    }

    /**
     * The remote result is destructured into collections and a timestamp, and either may be null.
     * A non-null timestamp is saved before the merge, and the merge runs only when collections are
     * present. On failure the stored timestamp is cleared. map {} drops the payload so callers see
     * only success or failure.
     */
    internal suspend fun updateCollectionsFromRemote(ts: CollectionsUpdateTs?): Result<Unit> {
        return remoteDataSource.getCollections(ts)
            .onSuccess { (remoteCollections, remoteTs) ->
                Logger.d("updateCollections: ts=$ts remoteTs=$remoteTs")
                Logger.d("updateCollections: remoteCollections=${remoteCollections?.size}")
                if (remoteTs != null) {
                    Logger.d("updateCollections: saveNewUpdateTs: $remoteTs")
                    syncTsLocalDataSource.saveLastUpdateTs(remoteTs.ts)
                }
                if (remoteCollections != null) {
                    localDataSource.getAllUserCollections().let {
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
        // The built-in collection is matched by its fixed localId on both sides, and its items are
        // merged only when it exists in both lists.
        val localCollectionPinned = localCollections.find { it.localId == savedUUID }
        val remoteCollectionPinned = remoteCollections.find { it.localId == savedUUID }
        if (localCollectionPinned != null && remoteCollectionPinned != null) {
            val remoteItemsFromPinned = remoteCollectionPinned.items
            syncLocalItemsInCollectionWithRemote(
                local = localCollectionPinned,
                remoteItems = remoteItemsFromPinned,
            )
        }

        // Only User collections take part in the add, rename and delete passes below; if two share
        // a localId, associateBy keeps the last one.
        val local = localCollections.filterIsInstance<MushroomCollection.User>().associateBy { it.localId }
        val remote = remoteCollections.filterIsInstance<MushroomCollection.User>().associateBy { it.localId }

        // Add collections that exist remotely but not locally.
        remote.values.forEach { remoteCollection ->
            val localCollection = local[remoteCollection.localId]
            // A collection that is present remotely but not locally is saved exactly as received.
            if (localCollection == null) {
                // If the collection does not exist locally, create it.
                localDataSource.saveUserCollection(remoteCollection)
            } else {
                // The remote collection already exists locally; check for updates.
                if (localCollection.name != remoteCollection.name && localCollection.isSynced) {
                    localDataSource.updateUserCollectionName(localCollection.id, remoteCollection.name, synced = true)
                }
                syncLocalItemsInCollectionWithRemote(localCollection, remoteCollection.items)
            }
        }

        // Remove locally synced collections that do not exist remotely.
        local.values.forEach { localCollection ->
            // Check if the local collection still exists remotely.
            val remoteCollection = remote[localCollection.localId]
            // A missing remote counterpart causes deletion only for synced collections, so
            // collections created locally and not yet uploaded survive the pull.
            if (remoteCollection == null) {
                if (localCollection.isSynced) {
                    // The collection was previously synced; remove it locally.
                    localDataSource.deleteCollection(localCollection.localId)
                }
            }
        }
    }

    /**
     * Applies the same rules as the collection merge at item level: remote items missing locally
     * are inserted, synced local items are overwritten by their remote version, and synced local
     * items absent remotely are deleted. Unsynced local items are left alone.
     */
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
                localDataSource.saveCollectionItem(itemToInsert)
            } else {
                // Update the local item with the remote one.
                if (localItem.isSynced) {
                    // The overwrite keeps the local row id and collection id and takes every other
                    // field from the remote item.
                    localDataSource.updateCollectionItem(remoteItem.copy(id = localItem.id, collectionId = local.id))
                }
            }
        }

        // Remove locally synced items that do not exist remotely.
        localItems.forEach { localItem ->
            // Check if the local item still exists remotely.
            if (remoteIdToItems[localItem.localId] == null) {
                if (localItem.isSynced) {
                    // The item was previously synced; remove it locally.
                    localDataSource.deleteItem(localItem.localId)
                }
            }
        }
    }

    internal suspend fun loadCollectionItems(
        collectionId: UUID?,
        itemId: UUID?,
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // uploads the collections, leaving out the collection or item being deleted, then forgets what was deleted;
            // what changed while the upload ran stays unsynced, for the next upload
            val uploaded = localDataSource.getAllUserCollections()
            // collectionId and itemId are passed to the remote call alongside the full list. On
            // failure nothing local is changed and the stored timestamp is left as is.
            remoteDataSource.updateCollections(uploaded, collectionId, itemId)
                .onSuccess { ts ->
                    if (ts != null) syncTsLocalDataSource.saveLastUpdateTs(ts.ts)
                    // The check compares the two lists with equals, so any change to any
                    // collection or item in between blocks both the purge and the marking.
                    if (localDataSource.getAllUserCollections() == uploaded) {
                        localDataSource.deleteAllMarkedAsDeleted()
                        localDataSource.markAllAsSynced()
                    }
                }
                .map { }
        }
    }

    /**
     * Runs the pull-then-upload continuation on IO; clearCollection and markItemDeleted pass the
     * ids being deleted to enqueued work through collectionIdToDelete and itemIdToDelete.
     */
    override suspend fun updateCollections(collectionId: UUID?, itemId: UUID?): Result<Unit> {
        return withContext(Dispatchers.IO, UpdateCollectionsContinuation2(this, collectionId, itemId))
    }

    override suspend fun renameCollection(name: String, localId: Long) {
        withContext(Dispatchers.IO) {
            // Writing the name with synced = false stops the next pull from overwriting it,
            // because the merge renames only synced collections.
            localDataSource.updateUserCollectionName(localId, name, false)
            workDataSource.enqueueUpdateWork()
        }
    }

    override suspend fun clearCollection(localId: UUID) {
        withContext(Dispatchers.IO) {
            // The collection is only flagged here; deleteAllMarkedAsDeleted removes flagged rows
            // after an upload that sees no concurrent change.
            localDataSource.markUserCollectionAsDeleted(localId, true)
            workDataSource.enqueueUpdateWork(collectionIdToDelete = localId)
        }
    }

    override suspend fun deleteLocalCollections() {
        // Removes user collections from the local store only; no work is enqueued, so nothing is
        // sent to the remote source.
        withContext(Dispatchers.IO) { localDataSource.deleteAllUserCollections() }
    }

    override suspend fun deleteRemoteCollections(): Result<Unit> {
        return withContext(Dispatchers.IO) {
            remoteDataSource.deleteCollections()
        }
    }

    // the upload waits 4 s, so that the deletion can be undone
    override suspend fun markItemDeleted(localId: UUID) = withContext(Dispatchers.IO) {
        // The item stays in the store flagged as deleted until a later upload purges it, and
        // undoDeleteItem can clear the flag before then.
        localDataSource.setItemDeleted(localId, true)
        workDataSource.enqueueUpdateWork(itemIdToDelete = localId, delay = 4L, timeUnit = TimeUnit.SECONDS)
    }

    override fun observeItem(localId: UUID): Flow<MushroomInCollection?> {
        // flowOn moves the upstream query to IO, while collectors keep their own context.
        return localDataSource.getCollectionItemsQuery(localId)
            .flowOn(Dispatchers.IO)
    }

    override suspend fun insertItem() =
        withContext(Dispatchers.IO) { localDataSource.countCollectionItems() }

    override suspend fun undoDeleteItem(itemId: UUID, workId: UUID) {
        // The continuation's constructor takes workId before itemId, which is why the arguments
        // appear swapped here.
        withContext(Dispatchers.IO, UndoDeleteItemContinuation(this, workId, itemId))
    }

    override suspend fun linkItemToObjectInfo(itemId: Long, objectInfoId: Long) {
        withContext(Dispatchers.IO) { localDataSource.linkItemToObjectInfo(itemId, objectInfoId) }
    }

    override suspend fun undoMoveItems(
        oldCollectionLocalId: UUID,
        newCollectionLocalId: UUID,
        itemsInCollectionLocalIds: Set<UUID>,
        workId: UUID
    ) {
        // The two collection ids are passed in reverse. After moveItems(A, B, {x}), the call
        // undoMoveItems(A, B, {x}, w) runs changeCollectionForItems(B, A, {x}, true).
        withContext(
            Dispatchers.IO,
            UndoMoveItemsContinuation(this, workId, newCollectionLocalId, oldCollectionLocalId, itemsInCollectionLocalIds),
        )
    }

    override suspend fun moveItems(
        collectionLocalId: UUID,
        targetCollectionLocalId: UUID,
        itemIds: Set<UUID>,
    ) = withContext(Dispatchers.IO) {
        // the upload waits 4 s, so that the move can be undone
        localDataSource.changeCollectionForItems(collectionLocalId, targetCollectionLocalId, itemIds, false)
        // No id is passed to exclude, so the upload sends all collections after the delay.
        workDataSource.enqueueUpdateWork(delay = 4L, timeUnit = TimeUnit.SECONDS)
    }

    override suspend fun createCollection(name: String): MushroomCollection.User {
        // A fresh random localId is generated for each call.
        return createCollection(name, UUID.randomUUID())
    }

    override suspend fun addItem(
        collectionId: UUID,
        objectId: String,
        objectInfoId: Long,
        userImage: String?,
        trackingId: Long?,
    ) {
        // objectInfoId becomes the item's shortId, and trackingId and userImage are passed in the
        // order that addItemToCollection declares.
        withContext(Dispatchers.IO) { addItemToCollection(collectionId, objectId, trackingId, userImage, objectInfoId) }
    }

    override suspend fun deleteItem() =
        withContext(Dispatchers.IO) { localDataSource.getItemsInUserCollectionsCount() }
}
