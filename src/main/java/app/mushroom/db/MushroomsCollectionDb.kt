package app.mushroom.db

data class MushroomsCollectionDb(
    val id: Long,

    val localId: String,
    val title: String?,
    val createdAt: Long?,
    val deleted: Boolean,
    val synced: Boolean
)
