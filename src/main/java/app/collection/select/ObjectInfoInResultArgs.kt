/*
 * Immutable argument bundle: tracking and server ids, optional probability, optional collection
 * UUID and image, history flag, position.
 */
package app.collection.select

import java.util.UUID

data class ObjectInfoInResultArgs(
    val trackingId: Long,
    val serverObjectId: String,
    val probability: Double?,
    val collectionLocalIdToAdd: UUID?,
    val userImage: String?,
    val fromHistory: Boolean,
    val position: Int,
)
