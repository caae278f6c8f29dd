package app.mushroom.db

data class RecognitionHistoryRecordDb(
    val id: Long,

    val trackingId: Long,
    val userImage: String?,

    val serverObjectIds: String,
    val objectsProbability: String,
    val firstServerObjectId: String,
    val date: Long
)
