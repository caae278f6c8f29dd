package collections2

import app.collections.CollectionsDataSource
import app.collections.sync.CollectionsSyncTsLocalDataSource
import app.mushroom.MushroomCollection
import app.mushroom.MushroomInCollection
import app.mushroom.MushroomInfo
import collections.scheduler.WorkDataSource
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import java.util.Calendar
import java.util.UUID

class MushroomsCollectionsRepositoryImpl(
    private val localDataSource: CollectionsDataSource,
    private val workDataSource: WorkDataSource,
    private val syncTsLocalDataSource: CollectionsSyncTsLocalDataSource,
) {
    class AddCollectionContinuation(
        private val localId: UUID,
        private val label: String,
        private val repository: MushroomsCollectionsRepositoryImpl,
    ) : suspend (CoroutineScope) -> MushroomCollection.User {
        override suspend fun invoke(scope: CoroutineScope): MushroomCollection.User {
            val now = Calendar.getInstance().timeInMillis
            val collection = MushroomCollection.User(
                localId = localId,
                name = label,
                createdAt = now,
                items = emptyList(),
                false,
            )
            val id = repository.localDataSource.insertCollection(collection)

            repository.workDataSource.recordSync()
            return collection.copy(id = id)
        }
    }

    class UndoDeleteItemContinuation(
        private val repository: MushroomsCollectionsRepositoryImpl,
        private val workId: UUID,
        private val itemId: UUID,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            repository.workDataSource.cancelWork(workId)

            repository.localDataSource.setDeleted(itemId, false)
        }
    }

    class UndoMoveItemsContinuation(
        private val repository: MushroomsCollectionsRepositoryImpl,
        private val workId: UUID,
        private val fromCollectionId: UUID,
        private val toCollectionId: UUID,
        private val itemIds: Set<UUID>,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            repository.workDataSource.cancelWork(workId)

            repository.localDataSource.moveItemsBack(
                fromCollectionId = fromCollectionId,
                targetCollectionId = toCollectionId,
                itemIds = itemIds,
                undo = true,
            )
        }
    }

    class UpdateCollectionsContinuation2(
        private val repository: MushroomsCollectionsRepositoryImpl,
        private val collectionId: UUID,
        private val localId: UUID,
    ) : suspend (CoroutineScope) -> Result<Unit> {
        override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
            val lastLoadTs = repository.syncTsLocalDataSource.readSyncTs()
            repository.updateCollectionsFromRemote(lastLoadTs).onFailure {
                return Result.failure(it)
            }
            val hasUnsyncedOrDeleted = repository.localDataSource.hasUnsyncedOrDeleted()
            Logger.tree.info("updateCollections: hasAnyNotSyncedOrDeleted=$hasUnsyncedOrDeleted")
            return if (!hasUnsyncedOrDeleted) {
                Result.success(Unit)
            } else {
                repository.loadCollectionItems(
                    collectionId = collectionId,
                    localId = localId,
                )
            }
        }
    }

    private suspend fun addItemToCollection(
        collectionId: UUID,
        serverObjectId: String,
        trackingId: Long?,
        userImage: String,
        shortId: Long,
    ): MushroomInCollection {
        val collection = checkNotNull(localDataSource.getCollection(collectionId)) {
            "Can't find collection with id=$collectionId"
        }
        val localId = UUID.randomUUID()
        val now = Calendar.getInstance().timeInMillis
        val shortInfo = MushroomInfo.Short(shortId)
        val item = MushroomInCollection(
            collectionId = collection.id,
            localId = localId,
            serverId = serverObjectId,
            trackingId = trackingId,
            updatedAt = now,
            userImage = userImage,
            isSynced = false,
            isDeleted = false,
            shortInfo = shortInfo,
        )

        val id = localDataSource.insertItem(item)
        workDataSource.recordSync()
        return item.copy(id = id)
    }

}
