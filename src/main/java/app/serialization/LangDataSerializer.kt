/*
 * Reads and writes Language with its generated serializer. Any value the serializer rejects
 * becomes Language.UNKNOWN instead of failing the whole decode.
 */
package app.serialization

import enums.Language
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class LangDataSerializer : KSerializer<Language> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LangDataSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Language) {
        Language.serializer().serialize(encoder, value)
    }

    /**
     * runCatching catches every Throwable raised while decoding, so a new language value the enum
     * lacks decodes as UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): Language =
        runCatching {
            decoder.decodeSerializableValue(Language.serializer())
        }.getOrDefault(Language.UNKNOWN)
}
