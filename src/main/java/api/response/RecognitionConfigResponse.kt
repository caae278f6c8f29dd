package api.response

import kotlinx.serialization.Serializable

// The answer of POST /recognizer2/config: how to prepare and send the photo.
@Serializable
data class RecognitionConfigResponse(
    val maxImageSide: Int,
    val fragmentCount: Int,
    val imageFormat: ConfigImageFormat = ConfigImageFormat.JPEG,
    val suggestImageLost: Boolean? = null,
    val limited: Boolean = false,
    val hasPrerequisites: Boolean = false,
    val modelInfo: ModelInfo? = null,
    val drawSize: DrawSize? = null,
) {
    @Serializable
    data class ModelInfo(val version: Long, val src: String, val hash: String)

    @Serializable
    data class DrawSize(val width: Int, val height: Int)

    // the body of a 415 answer, in the order RecognitionRemoteApiManagerImpl maps them
    enum class CameraIssue(val code: String) {
        UNSUPPORTED_CAMERA("unsupportedCamera"),
        UNKNOWN(""),
    }
}
