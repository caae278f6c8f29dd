package api.response

import kotlinx.serialization.Serializable

// The answer of POST /recognizer2/result: the uploaded photo and the likely mushrooms.
@Serializable
data class RecognitionResultResponse(
    val image: String? = null,
    val results: List<ShortObjectInfoResponse>? = null,
) {
    // the "cause" of a 415 answer, in the order RecognitionRemoteApiManagerImpl maps them
    enum class Issue(val code: String) {
        BLUR("blur"),
        DARK("dark"),
        LIGHT("light"),
        SIZE("size"),
        UNKNOWN(""),
    }
}
