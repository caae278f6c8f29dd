package app.mushroom.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Collection items join on id, while recognition history records join on serverObjectId.
 */
@Entity
data class MushroomObjectInfoDb(
    @PrimaryKey(autoGenerate = true) @JvmField
    val id: Long,
    @JvmField
    val serverObjectId: String,
    @JvmField
    val name: String?,
    @JvmField
    val cname: String?,
    @JvmField
    val genus: String?,
    @JvmField
    val image: String?,
    @JvmField
    val commonNames: String?,
    @JvmField
    val tags: String?,
    @JvmField
    val loadTimeStamp: Long,
    @JvmField
    val ref: String?,
    @JvmField
    val contentId: String?
)
