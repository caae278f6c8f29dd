/*
 * Room entity for a mushroom collection, the parent of MushroomInCollectionDb rows.
 */
package app.mushroom.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Removing this row also removes its items through the cascade declared on MushroomInCollectionDb.
 */
@Entity
data class MushroomsCollectionDb(
    @PrimaryKey(autoGenerate = true) @JvmField
    val id: Long,
    @JvmField
    val localId: String,
    @JvmField
    val title: String?,
    @JvmField
    val createdAt: Long?,
    @JvmField
    val deleted: Boolean,
    @JvmField
    val synced: Boolean
)
