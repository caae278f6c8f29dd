/*
 * Outer request body whose data field may be null.
 */
package api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CollectionsRequest(
    @SerialName("data")
    val data: CollectionsDataRequest?
)
