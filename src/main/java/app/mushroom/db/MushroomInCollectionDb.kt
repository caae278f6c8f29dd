package app.mushroom.db

data class MushroomInCollectionDb(
    val id: Long,

    val collectionId: Long,

    val objectInfoId: Long?,

    val localId: String,
    val serverObjectId: String,
    val trackingId: Long?,
    val addedAt: Long,
    val userImage: String?,
    val deleted: Boolean,
    val synced: Boolean
)
