/*
 * Describes a collection decoded from JSON: its id, optional title and creation time, and its
 * records.
 */
package api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CollectionResponse(
    val id: String,
    val title: String?,
    @SerialName("created_at")
    val createdAt: Long?,
    val records: List<CollectionRecordResponse>,
)
