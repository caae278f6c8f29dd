/*
 * Holds one content item with an optional header and text, decoded from JSON.
 */
package api.response

import kotlinx.serialization.Serializable

@Serializable
data class ContentV1ItemResponse(
    val header: String?,
    val text: String?,
)
