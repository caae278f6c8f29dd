package app.mushroom.db

import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Relation

/**
 * Элемент коллекции вместе с информацией об объекте (если она есть).
 */
@DatabaseView("SELECT * FROM MushroomInCollectionDb as Mushroom LEFT JOIN MushroomObjectInfoDb as Info ON Mushroom.objectInfoId = Info.id")
data class MushroomInCollectionWithInfoDbView(
    @Embedded
    val mushroom: MushroomInCollectionDb,
    @Relation(parentColumn = "objectInfoId", entityColumn = "id")
    val info: MushroomObjectInfoDb?
)
