package app.mushroom.db

data class MushroomObjectInfoDb(
    val id: Long,

    val serverObjectId: String,
    val name: String?,
    val cname: String?,
    val genus: String?,
    val image: String?,
    val commonNames: String?,
    val tags: String?,
    val loadTimeStamp: Long,
    val ref: String?,
    val contentId: String?
)
