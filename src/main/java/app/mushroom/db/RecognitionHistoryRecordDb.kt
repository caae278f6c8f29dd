/*
 * Room entity for one recognition result, storing object ids and their probabilities as strings.
 */
package app.mushroom.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * firstServerObjectId is matched against MushroomObjectInfoDb.serverObjectId to attach info, which
 * stays null when no row matches.
 */
@Entity
data class RecognitionHistoryRecordDb(
    @PrimaryKey(autoGenerate = true) @JvmField
    val id: Long,
    @JvmField
    val trackingId: Long,
    @JvmField
    val userImage: String?,
    @JvmField
    val serverObjectIds: String,
    @JvmField
    val objectsProbability: String,
    @JvmField
    val firstServerObjectId: String,
    @JvmField
    val date: Long
)
