package app.mushroom.db

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Коллекция вместе с её элементами.
 */
data class MushroomsCollectionWithItemsDb(
    @Embedded
    val collection: MushroomsCollectionDb,
    @Relation(entity = MushroomInCollectionDb::class, parentColumn = "id", entityColumn = "collectionId")
    val items: List<MushroomInCollectionWithInfoDbView>
)
