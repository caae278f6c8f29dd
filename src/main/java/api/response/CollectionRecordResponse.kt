/*
 * Holds one collection record decoded from JSON, with snake_case keys mapped to camelCase
 * properties.
 */
package api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CollectionRecordResponse(
    val id: String,
    @SerialName("object_id")
    val objectId: String,
    @SerialName("tracking_id")
    val trackingId: Long?,
    @SerialName("added_at")
    val addedAt: Long?,
    @SerialName("user_img")
    val userImage: String?,
)
