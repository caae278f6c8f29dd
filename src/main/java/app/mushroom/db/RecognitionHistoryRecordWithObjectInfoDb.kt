package app.mushroom.db

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Запись истории распознавания вместе с информацией об объекте (если она есть).
 */
data class RecognitionHistoryRecordWithObjectInfoDb(
    @Embedded
    val record: RecognitionHistoryRecordDb,
    @Relation(parentColumn = "firstServerObjectId", entityColumn = "serverObjectId")
    val objectInfo: MushroomObjectInfoDb?
)
