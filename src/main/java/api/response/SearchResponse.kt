package api.response

import kotlinx.serialization.Serializable

// One page of a content search.
@Serializable
data class SearchResponse(
    val results: List<ShortObjectInfoResponse>? = null,
)
