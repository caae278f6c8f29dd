/*
 * Describes a paged text search in one language as a serializable request.
 */
package api.model.request

import enums.Language
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.request.SearchRequest")
data class SearchRequest(
    @SerialName("name")
    val query: String,
    val lang: Language,
    val page: Int,
    val limit: Int
) {
    companion object
}
