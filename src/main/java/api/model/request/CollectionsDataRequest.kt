/*
 * Wraps the list of collections under the JSON key collections.
 */
package api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CollectionsDataRequest(
    @SerialName("collections")
    val collections: List<CollectionRequest>
)
