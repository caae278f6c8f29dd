/*
 * Carries raw image bytes together with a name and a media type.
 */
package api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This is a plain class, not a data class, so equality compares references rather than the byte
 * contents.
 */
@Serializable
class CompressedImageRequest(
    @SerialName("data")
    val data: ByteArray,
    @SerialName("name")
    val name: String,
    @SerialName("mediaType")
    val mediaType: String
)
