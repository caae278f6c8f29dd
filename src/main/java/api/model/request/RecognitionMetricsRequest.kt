/*
 * A kotlinx.serialization model sent as one name and value pair, both text, with source set to
 * UNKNOWN when the caller gives none; the SerialName annotations fix the serial names of the class
 * and its enum, and write each source in lower case, so CAMERA goes out as "camera".
 */
package api.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// One measurement of a recognition (POST /recognizer2/metric).
@Serializable
@SerialName("mushroom.identifier.core.api.model.request.RecognitionMetricsRequest")
data class RecognitionMetricsRequest(
    val name: String,
    val value: String,
    val source: Source = Source.UNKNOWN,
) {
    @Serializable
    @SerialName("mushroom.identifier.core.api.model.request.RecognitionMetricsRequest.Source")
    enum class Source {
        @SerialName("camera")
        CAMERA,
        @SerialName("gallery")
        GALLERY,
        @SerialName("unknown")
        UNKNOWN,
    }
}
