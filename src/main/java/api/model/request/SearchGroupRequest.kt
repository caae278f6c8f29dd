/*
 * Describes a paged search within one group, narrowed by tags and language, as a serializable
 * request.
 */
package api.model.request

import enums.Group
import enums.Language
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.request.SearchGroupRequest")
data class SearchGroupRequest(
    val group: Group,
    @SerialName("subgroups")
    val tags: List<String>,
    val page: Int,
    val limit: Int,
    val lang: Language
) {
    companion object
}
