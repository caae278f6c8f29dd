/*
 * Serializable model of one collection and the entries it holds.
 */
package api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Title and createdAt default to null and can be omitted, but records has no default and must be
 * given.
 */
@Serializable
data class CollectionRequest(
    @SerialName("id")
    val id: String,
    @SerialName("title")
    val title: String? = null,
    @SerialName("created_at")
    val createdAt: Long? = null,
    @SerialName("records")
    val records: List<CollectionRecordRequest>
)
