/*
 * Room entity for one mushroom placed in a collection, linked to its collection and optionally to
 * stored object info.
 */
package app.mushroom.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting a collection deletes its items through CASCADE, while deleting an info row keeps the
 * item and sets objectInfoId to null, which is why that column is nullable.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = MushroomsCollectionDb::class,
            parentColumns = ["id"],
            childColumns = ["collectionId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = MushroomObjectInfoDb::class,
            parentColumns = ["id"],
            childColumns = ["objectInfoId"],
            onDelete = ForeignKey.SET_NULL
        )
    ]
)
/**
 * Both foreign-key columns are indexed, as Room expects for child columns, so parent deletes don't
 * need a full table scan.
 */
data class MushroomInCollectionDb(
    @PrimaryKey(autoGenerate = true) @JvmField
    val id: Long,
    @ColumnInfo(index = true) @JvmField
    val collectionId: Long,
    @ColumnInfo(index = true) @JvmField
    val objectInfoId: Long?,
    @JvmField
    val localId: String,
    @JvmField
    val serverObjectId: String,
    @JvmField
    val trackingId: Long?,
    @JvmField
    val addedAt: Long,
    @JvmField
    val userImage: String?,
    @JvmField
    val deleted: Boolean,
    @JvmField
    val synced: Boolean
)
