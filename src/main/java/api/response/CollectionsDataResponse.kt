/*
 * Wraps the list of collections found under the response's data key.
 */
package api.response

import kotlinx.serialization.Serializable

@Serializable
data class CollectionsDataResponse(
    val collections: List<CollectionResponse>
)
