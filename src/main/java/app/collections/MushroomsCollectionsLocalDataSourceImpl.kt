/*
 * Stores mushroom collections and their items in the local database through a collection DAO and
 * an item DAO, converting between domain models and rows with CollectionMappers. One collection
 * row, keyed by the fixed savedLocalId, is the built-in saved collection.
 * checkSavedCollectionAdded creates that row, and several methods require it to exist or
 * deliberately keep it. Rows carry synced and deleted flags: removals can be soft marks that
 * deleteAllMarkedAsDeleted purges later, while markAllAsSynced clears the state that
 * hasAnyNotSyncedOrDeletedCollectionsOrItems reports. Flow-returning methods wrap DAO observations
 * so callers can read reactively.
 */
package app.collections

import app.mushroom.MushroomCollection
import app.mushroom.MushroomInCollection
import app.mushroom.db.MushroomsCollectionDb
import app.collections.CollectionMappers.toCollectionEntry
import app.collections.CollectionMappers.toCollectionRow
import app.collections.CollectionMappers.toItem
import app.collections.CollectionMappers.toItemRow
import java.util.UUID
import mushroom.identifier.core.database.MushroomDatabase

class MushroomsCollectionsLocalDataSourceImpl(
    database: MushroomDatabase
) : CollectionsDataSource {
    // Fixed local id of the built-in saved collection
    private val savedLocalId = UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF").toString()
    private val collectionDao = database.getMushroomsCollectionDao()
    private val itemDao = database.getMushroomInCollectionDao()

    override suspend fun saveCollectionItem(item: MushroomInCollection): Long = itemDao.insertItem(item.toItemRow())

    override suspend fun updateCollectionItem(item: MushroomInCollection) = itemDao.upsertItem(item.toItemRow())

    override suspend fun getAllUserCollections(): List<MushroomCollection> = collectionDao.getAllCollectionsWithItems().map { it.toCollectionEntry(savedLocalId) }

    override suspend fun deleteCollection(localId: UUID) = collectionDao.deleteByLocalId(localId.toString())

    override suspend fun setItemDeleted(localId: UUID, deleted: Boolean) = itemDao.setDeleted(localId.toString(), deleted)

    override suspend fun hasAnyNotSyncedOrDeletedCollectionsOrItems(): Boolean {
        // A row counts as dirty when it is unsynced or soft-deleted. Collections are checked
        // first, and the item table is only read if no collection is dirty.
        val dirtyCollections = collectionDao.getAllCollections().any {
            !it.synced || it.deleted
        }
        if (dirtyCollections) return true

        val dirtyItems = itemDao.getAll().any {
            !it.synced || it.deleted
        }
        return dirtyItems
    }

    override suspend fun deleteAllUserCollections() {
        // The saved collection row survives, but deleteAll takes no filter, so items in the saved
        // collection are removed as well.
        collectionDao.deleteAllExcept(savedLocalId)
        itemDao.deleteAll()
    }

    /**
     * Only the collection row is inserted here; any items on entry are ignored, unlike
     * saveUserCollection.
     */
    override suspend fun saveCollection(entry: MushroomCollection.User): Long = collectionDao.insertRecord(entry.toCollectionRow())

    override suspend fun saveUserCollection(entry: MushroomCollection.User): Long {
        val collectionId = collectionDao.insertRecord(entry.toCollectionRow())
        // Each item row is re-pointed to the id returned by the insert, replacing whatever
        // collectionId the mapper produced, so the items attach to the new collection.
        entry.items.map { it.toItemRow() }.map { it.copy(collectionId = collectionId) }.forEach {
            itemDao.insertItem(it)
        }
        return collectionId
    }

    override suspend fun updateUserCollectionName(id: Long, name: String?, synced: Boolean) {
        // Does nothing if no row has this id; a null name is written as a null title.
        collectionDao.findRecordById(id)?.copy(title = name, synced = synced)?.let { collectionDao.updateRecord(it) }
    }

    /**
     * Counts only the items of the saved collection row. requireNotNull throws
     * IllegalArgumentException if that row is missing, so checkSavedCollectionAdded must have run
     * first.
     */
    override suspend fun getItemsInUserCollectionsCount(): Int = itemDao.count(requireNotNull(collectionDao.findByTrackingId(savedLocalId)).id)

    override fun getSavedCollectionQuery(): SavedCollectionFlow = SavedCollectionFlow(collectionDao.observeWithItemsByLocalId(savedLocalId))

    override fun getSavedCollectionSpec(): AllCollectionsFlow = AllCollectionsFlow(collectionDao.observeCollectionsWithItems(), savedLocalId)

    override fun getCollectionQuery(localId: UUID): UserCollectionFlow = UserCollectionFlow(collectionDao.observeWithItemsByLocalId(localId.toString()))

    override fun getCollectionItemsQuery(localId: UUID): ItemInCollectionFlow = ItemInCollectionFlow(itemDao.getByLocalId(localId.toString()))

    override suspend fun countCollectionItems(): Int {
        return collectionDao.countByTrackingId(savedLocalId)
    }
    override suspend fun getCollection(localId: UUID): MushroomCollection? =
        collectionDao.findWithItemsByLocalId(localId.toString())?.toCollectionEntry(savedLocalId)


    override suspend fun deleteAllMarkedAsDeleted() {
        // Hard-deletes every collection and item whose deleted flag is set.
        collectionDao.deleteDeleted()
        itemDao.deleteDeleted()
    }

    override suspend fun getSerializedItems(): List<MushroomInCollection> = itemDao.getAll().map { it.toItem() }
    override suspend fun deleteItem(localId: UUID) {
        itemDao.deleteByLocalId((localId.toString()))
    }

    override suspend fun checkSavedCollectionAdded() {
        // Returns early if the row exists, so repeated calls insert it only once.
        collectionDao.findByTrackingId(savedLocalId)?.let { return }
        // The row is created with synced = true, so on its own it never makes the dirty check
        // return true.
        collectionDao.insertRecord(
            MushroomsCollectionDb(
                id = 0,
                localId = savedLocalId,
                title = null,
                deleted = false,
                synced = true,
                createdAt = null
            )
        )
    }

    override suspend fun linkItemToObjectInfo(
        itemId: Long,
        objectInfoId: Long
    ) {
        itemDao.updateObjectInfoId(itemId, objectInfoId)
    }

    override suspend fun markUserCollectionAsDeleted(uuid: UUID, deleted: Boolean) {
        // An unknown uuid does nothing; otherwise the collection and all of its items receive the
        // same deleted flag.
        collectionDao.findByTrackingId(uuid.toString())?.let {
            collectionDao.setDeletedById(it.id, deleted)
            itemDao.setDeletedByCollectionId(it.id, deleted)
            return
        }
    }

    override suspend fun markAllAsSynced() {
        collectionDao.markAllSynced()
        itemDao.markAllSynced()
    }

    override suspend fun changeCollectionForItems(
        currentCollectionUuid: UUID,
        newCollectionUuid: UUID,
        targets: Set<UUID>,
        isSynced: Boolean
    ) {
        // Both collections must exist, or requireNotNull throws before any item is moved.
        val currentCollectionDb = requireNotNull(collectionDao.findByTrackingId(currentCollectionUuid.toString()))
        val newCollectionDb = requireNotNull(collectionDao.findByTrackingId(newCollectionUuid.toString()))
        itemDao.getByCollectionId(currentCollectionDb.id).forEach {
            // An unparsable localId becomes null and never matches. For example, with targets {A}
            // and items A and B, only A is upserted into the new collection, with its synced flag
            // set to isSynced.
            if (runCatching { UUID.fromString(it.localId) }.getOrNull() in targets) {
                itemDao.upsertItem(it.copy(collectionId = newCollectionDb.id, synced = isSynced))
            }
        }
    }

}
