/*
 * Serializable model of one collection entry, mapping snake_case JSON keys to Kotlin property
 * names.
 */
package api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three nullable fields have no defaults, so Kotlin callers must pass each one, even as null.
 */
@Serializable
data class CollectionRecordRequest(
    @SerialName("id")
    val id: String,
    @SerialName("object_id")
    val objectId: String,
    @SerialName("object_type")
    val type: String,
    @SerialName("tracking_id")
    val trackingId: Long?,
    @SerialName("added_at")
    val addedAt: Long?,
    @SerialName("user_img")
    val userImage: String?
)
