package collections2

import app.mushroom.MushroomCollection
import app.mushroom.MushroomInCollection
import java.util.UUID
import kotlinx.coroutines.flow.Flow

// The user's collections (MushroomsCollectionsRepositoryImpl): Room on the device, synced with the backend.
// The Kotlin form of CollectionRepository.java, whose Java methods cannot be the suspend functions the callers call.
interface CollectionRepository {
    // the saved collection and the user's collections
    fun observeCollections(): Flow<List<MushroomCollection>>

    // the built-in saved collection
    fun observeCollectionSummaries(): Flow<MushroomCollection.Saved>

    // one user collection by its local id (null once it is gone)
    fun observeCollection(id: UUID): Flow<MushroomCollection.User?>

    /**
     * ItemRepository declares the same signature, so a class implementing both interfaces covers
     * both with one override.
     */
    suspend fun getAllItems(): List<MushroomInCollection>

    // syncs with the backend: everything when enabled (a full load), else what changed since the last sync
    suspend fun syncCollections(fullDataLoad: Boolean): Result<Unit>

    // links an item to its stored object info
    suspend fun linkItemToObjectInfo(itemId: Long, objectInfoId: Long)

    // undoes moveItems: cancels its work and moves the items back
    suspend fun undoMoveItems(
        oldCollectionLocalId: UUID,
        newCollectionLocalId: UUID,
        itemsInCollectionLocalIds: Set<UUID>,
        workId: UUID,
    )

    // moves the items to the target collection; the id of the (delayed) upload work, for the undo
    suspend fun moveItems(collectionLocalId: UUID, targetCollectionLocalId: UUID, itemIds: Set<UUID>): UUID

    // creates a user collection named name
    suspend fun createCollection(name: String, localId: UUID): MushroomCollection.User

    /**
     * This overload takes no local id, unlike the one above, which takes it from the caller.
     */
    suspend fun createCollection(name: String): MushroomCollection.User

    // syncs with the backend, leaving out the collection or item being deleted
    suspend fun updateCollections(collectionId: UUID?, itemId: UUID?): Result<Unit>

    // marks an item deleted; the id of the (delayed) upload work, for the undo
    suspend fun markItemDeleted(itemId: UUID): UUID

    // undoes markItemDeleted: cancels its work and restores the item
    suspend fun undoDeleteItem(itemId: UUID, workId: UUID)

    /**
     * The collection is keyed by its Long id here, unlike the UUID local ids the other methods
     * take.
     */
    suspend fun renameCollection(name: String, id: Long)

    // deletes a user collection
    suspend fun clearCollection(collectionLocalId: UUID)

    // deletes the user's collections on this device
    suspend fun deleteLocalCollections()

    // deletes the user's collections on the backend
    suspend fun deleteRemoteCollections(): Result<Unit>
}
