/*
 * Converts collections and their items between database rows and domain models in both directions.
 * Local ids are stored as UUID strings and parsed back on read, so a row whose local id is not
 * valid UUID text makes the read-side mappers throw. The read side takes one of two paths for
 * items. Bare rows keep only the info id, while joined views get their full info mapped.
 */
package app.collections

import account.mapper.toAccountUi
import app.mushroom.MushroomCollection
import app.mushroom.MushroomInCollection
import app.mushroom.MushroomInfo
import app.mushroom.db.MushroomInCollectionDb
import app.mushroom.db.MushroomInCollectionWithInfoDbView
import app.mushroom.db.MushroomsCollectionDb
import app.mushroom.db.MushroomsCollectionWithItemsDb
import java.util.UUID

object CollectionMappers {

    /**
     * Only the id of objectInfo is stored, so any other info details are lost on write.
     */
    fun MushroomInCollection.toItemRow(): MushroomInCollectionDb =
        MushroomInCollectionDb(
            id = id,
            collectionId = collectionId,
            objectInfoId = objectInfo?.id,

            localId = localId.toString(),
            serverObjectId = serverObjectId,
            trackingId = trackingId,

            addedAt = addedAt,
            userImage = userImage,

            deleted = isDeleted,
            synced = isSynced,
        )

    fun MushroomCollection.User.toCollectionRow(): MushroomsCollectionDb =
        MushroomsCollectionDb(
            id = id,
            localId = localId.toString(),
            title = name,
            createdAt = createdAt,
            deleted = isDeleted,
            synced = isSynced,
        )
    /**
     * Because the row holds only objectInfoId, objectInfo comes back as a Short with just that id,
     * or null when no id was stored.
     */
    fun MushroomInCollectionDb.toItem(): MushroomInCollection =
        MushroomInCollection(
            id = id,
            localId = UUID.fromString(localId),
            serverObjectId = serverObjectId,
            trackingId = trackingId,
            addedAt = addedAt,
            userImage = userImage,
            isDeleted = deleted,
            isSynced = synced,

            objectInfo = objectInfoId?.let { id ->
                MushroomInfo.Short(id = id)
            },

            )
    fun MushroomsCollectionWithItemsDb.toCollectionEntry(savedCollectionLocalId: String): MushroomCollection {
        // The match ignores case, so a stored "ABC" selects Saved for "abc". The Saved variant
        // keeps only the id and items, and drops the title, date and flags.
        return if (collection.localId.equals(savedCollectionLocalId, true))
            MushroomCollection.Saved(
                id = collection.id,
                items = items.toCollectionEntries()
            )
        else
            toCollectionWithItems()
    }

    /**
     * Unlike toItem, this reads the joined info view and maps it through toAccountUi. A null info
     * gives a null objectInfo.
     */
    fun List<MushroomInCollectionWithInfoDbView>.toCollectionEntries() =
        this.map {
            val item = it.mushroom
            MushroomInCollection(
                id = item.id,
                localId = UUID.fromString(item.localId),
                serverObjectId = item.serverObjectId,
                trackingId = item.trackingId,
                addedAt = item.addedAt,
                userImage = item.userImage,
                isDeleted = item.deleted,
                isSynced = item.synced,
                objectInfo = it.info?.toAccountUi(),
            )
        }

    fun MushroomsCollectionWithItemsDb.toCollectionWithItems(): MushroomCollection.User {
        val db = collection

        return MushroomCollection.User(
            id = db.id,
            localId = UUID.fromString(db.localId),
            name = db.title,
            createdAt = db.createdAt ?: 0,

            items = items.toCollectionEntries(),

            isDeleted = db.deleted,
            isSynced = db.synced,
        )
    }
}
