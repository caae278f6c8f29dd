package app.collections

import app.mushroom.MushroomCollection
import app.mushroom.MushroomInCollection
import java.util.UUID

// The collections kept on the device (Room); implemented by MushroomsCollectionsLocalDataSourceImpl
interface CollectionsDataSource {
    /**
     * Returns a Long id; linkItemToObjectInfo takes an item id of the same type.
     */
    suspend fun saveCollectionItem(item: MushroomInCollection): Long

    suspend fun updateCollectionItem(item: MushroomInCollection)

    // the saved collection and the user's collections, with their items
    suspend fun getAllUserCollections(): List<MushroomCollection>

    // removes a user collection and its items
    suspend fun deleteCollection(localId: UUID)

    // sets the deleted flag of an item
    suspend fun setItemDeleted(localId: UUID, deleted: Boolean)

    suspend fun hasAnyNotSyncedOrDeletedCollectionsOrItems(): Boolean

    // removes every collection but the saved one, and every item
    suspend fun deleteAllUserCollections()

    suspend fun saveCollection(entry: MushroomCollection.User): Long

    // saves a collection with its items
    suspend fun saveUserCollection(entry: MushroomCollection.User): Long

    /**
     * Addressed by the Long id, unlike the UUID calls; the synced flag is written with the name.
     */
    suspend fun updateUserCollectionName(id: Long, name: String?, synced: Boolean)

    // how many mushrooms the user collections hold
    suspend fun getItemsInUserCollectionsCount(): Int

    /**
     * The Query and Spec calls return flows to observe; the suspend calls read once.
     */
    fun getSavedCollectionQuery(): SavedCollectionFlow

    // the saved collection and the user's collections
    fun getSavedCollectionSpec(): AllCollectionsFlow

    fun getCollectionQuery(localId: UUID): UserCollectionFlow

    fun getCollectionItemsQuery(localId: UUID): ItemInCollectionFlow

    // how many user collections there are
    suspend fun countCollectionItems(): Int

    suspend fun getCollection(localId: UUID): MushroomCollection?

    suspend fun deleteAllMarkedAsDeleted()

    suspend fun getSerializedItems(): List<MushroomInCollection>

    // removes an item by its local id
    suspend fun deleteItem(localId: UUID)

    // adds the built-in saved collection if it is not there yet
    suspend fun checkSavedCollectionAdded()

    // links an item to its stored object info
    suspend fun linkItemToObjectInfo(itemId: Long, objectInfoId: Long)

    // sets the deleted flag of a user collection and of its items
    suspend fun markUserCollectionAsDeleted(uuid: UUID, deleted: Boolean)

    suspend fun markAllAsSynced()

    /**
     * Moves the items in targets from one collection to the other and stores isSynced with the
     * change.
     */
    suspend fun changeCollectionForItems(
        currentCollectionUuid: UUID,
        newCollectionUuid: UUID,
        targets: Set<UUID>,
        isSynced: Boolean
    )
}
