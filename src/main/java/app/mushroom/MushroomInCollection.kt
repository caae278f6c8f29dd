/*
 * Holds one entry of a collection, with its server object id, timestamps, deleted/synced flags and
 * optional objectInfo.
 */
package app.mushroom

import java.util.UUID

data class MushroomInCollection(
    val id: Long = 0,
    val collectionId: Long = 0,
    val localId: UUID,
    val serverObjectId: String,
    val trackingId: Long?,
    val addedAt: Long,
    val userImage: String?,
    val isDeleted: Boolean,
    val isSynced: Boolean,
    val objectInfo: MushroomInfo.Short? = null
)
