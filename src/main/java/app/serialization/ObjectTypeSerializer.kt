/*
 * Wraps ItemType's generated serializer for both directions. Decoding maps every failure to
 * ItemType.UNKNOWN rather than throwing.
 */
package app.serialization

import enums.ItemType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class ObjectTypeSerializer : KSerializer<ItemType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ObjectTypeSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ItemType) {
        ItemType.serializer().serialize(encoder, value)
    }

    /**
     * runCatching converts any decode error, for instance an unknown type string, into UNKNOWN,
     * keeping the parent decode alive.
     */
    override fun deserialize(decoder: Decoder): ItemType =
        runCatching {
            decoder.decodeSerializableValue(ItemType.serializer())
        }.getOrDefault(ItemType.UNKNOWN)
}
