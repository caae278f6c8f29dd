package api.response

import kotlinx.serialization.Serializable

// A mushroom as a recognition, a history record, a search or POST /content/wikiRef lists it; ref2 (before ref)
// is the CDN path of its wiki page.
@Serializable
data class ShortObjectInfoResponse(
    val id: String? = null,
    val name: String? = null,
    val cname: String? = null,
    val commonNames: List<String>? = null,
    val tags: List<String>? = null,
    val image: String? = null,
    val ref: String? = null,
    val ref2: String? = null,
    val probability: Double? = null,
)
