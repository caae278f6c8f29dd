/*
 * Serializable object-info payload with content, urlInfo, article and genus fields, each of which
 * may hold null.
 */
package api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mushroom.identifier.core.api.model.response.ObjectInfoResponse")
data class ObjectInfoResponse(
    val content: List<ContentV1ItemResponse>?,
    val urlInfo: String?,
    val article: ArticleResponse?,
    val genus: String?,
)
