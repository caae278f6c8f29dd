/*
 * Delegates Group encoding and decoding to the enum's own generated serializer. Decoding falls
 * back to Group.UNKNOWN when the input cannot be read.
 */
package app.serialization

import enums.Group
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class MushroomPopularGroupSerializer : KSerializer<Group> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("MushroomPopularGroupSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Group) {
        Group.serializer().serialize(encoder, value)
    }

    /**
     * Unrecognised or malformed input is swallowed by runCatching and mapped to UNKNOWN, so the
     * surrounding object still decodes.
     */
    override fun deserialize(decoder: Decoder): Group =
        runCatching {
            decoder.decodeSerializableValue(Group.serializer())
        }.getOrDefault(Group.UNKNOWN)
}
