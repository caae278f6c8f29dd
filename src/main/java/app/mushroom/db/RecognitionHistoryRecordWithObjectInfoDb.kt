package app.mushroom.db

/**
 * Запись истории распознавания вместе с информацией об объекте (если она есть).
 */
data class RecognitionHistoryRecordWithObjectInfoDb(
    val record: RecognitionHistoryRecordDb,

    val objectInfo: MushroomObjectInfoDb?
)
