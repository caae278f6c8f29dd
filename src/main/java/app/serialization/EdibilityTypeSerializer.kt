/*
 * Serializer for the edibility data that writes values with the type's generated serializer and
 * reads them tolerantly. An unreadable value does not abort the enclosing decode.
 */
package app.serialization

import api.response.ArticleResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class EdibilityTypeSerializer : KSerializer<ArticleResponse.EdibilityTypeData> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("EdibilityTypeSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ArticleResponse.EdibilityTypeData) {
        // Encoding goes straight to the generated serializer, so the wire form is whatever that
        // serializer writes.
        ArticleResponse.EdibilityTypeData.serializer().serialize(encoder, value)
    }

    /**
     * runCatching traps any failure from the generated serializer, such as an unrecognised value,
     * and substitutes UNKNOWN. Callers therefore never see a decode exception from this field.
     */
    override fun deserialize(decoder: Decoder): ArticleResponse.EdibilityTypeData =
        runCatching { decoder.decodeSerializableValue(ArticleResponse.EdibilityTypeData.serializer()) }
            .getOrDefault(ArticleResponse.EdibilityTypeData.UNKNOWN)
}
