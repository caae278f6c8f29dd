/*
 * Serializes Category through its generated serializer. On decode, any failure is turned into
 * Category.UNKNOWN so one bad field does not break parsing.
 */
package app.serialization

import enums.Category
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ObjectCategorySerializer : KSerializer<Category> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ObjectCategorySerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Category) {
        Category.serializer().serialize(encoder, value)
    }

    /**
     * A value the generated serializer rejects does not propagate an exception here; runCatching
     * replaces it with UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): Category =
        runCatching {
            decoder.decodeSerializableValue(Category.serializer())
        }.getOrDefault(Category.UNKNOWN)
}
