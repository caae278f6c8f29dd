package api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The format the recognition server wants the photo in.
@Serializable
enum class ConfigImageFormat {
    @SerialName("jpeg")
    JPEG,
    @SerialName("webp")
    WEBP,
}
