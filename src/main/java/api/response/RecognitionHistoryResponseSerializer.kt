/*
 * Decodes history entries by delegating to the generated serializer of
 * SafeRecognitionHistoryResponse, then copying its first four components into a
 * RecognitionHistoryResponse.
 */
package api.response

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class RecognitionHistoryResponseSerializer :
    KSerializer<RecognitionHistoryResponse> {

    /**
     * Wraps the safe type's descriptor under a new serial name, so formats see the same element
     * layout.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor(
            "RecognitionHistoryResponseSerializer",
            SafeRecognitionHistoryResponse.serializer().descriptor
        )

    // Writing is not supported; nothing is encoded.
    override fun serialize(encoder: Encoder, value: RecognitionHistoryResponse) {}

    // Any decoding failure yields an empty response instead of an error.
    override fun deserialize(decoder: Decoder): RecognitionHistoryResponse =
        runCatching {
            // Destructuring is positional, so the safe type's first four properties must stay in
            // this order.
            decoder.decodeSerializableValue(
                SafeRecognitionHistoryResponse.serializer()
            ).let { (uploadTs, image, results, category) ->
                RecognitionHistoryResponse(
                    uploadTs = uploadTs,
                    image = image,
                    results = results,
                    category = category,
                )
            }
        }.getOrElse {
            // runCatching catches any exception thrown while decoding, not only serialization
            // errors, and every such case yields this all-null entry.
            RecognitionHistoryResponse(
                uploadTs = null,
                image = null,
                results = null,
                category = null,
            )
        }
}
