/*
 * Converts Instant to and from its ISO-8601 string form. On decoding, fractional seconds are
 * dropped before parsing, and any parse failure is logged and replaced by the epoch.
 */
package app.serialization

import java.time.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import logging.Logger

internal class InstantSerializer : KSerializer<Instant> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("InstantSerializer", PrimitiveKind.STRING)

    /**
     * Matches a dot and digits only when they sit directly before Z, so offset forms such as
     * +02:00 keep their fraction.
     */
    private val fractionalSecondsRegex = Regex("\\.[0-9]+Z")

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeString(value.toString())
    }

    /**
     * A round trip can lose precision: encoding writes the fraction via toString, but decoding
     * removes it, so "…:05.123Z" comes back as "…:05Z". An unparseable input yields Instant.EPOCH
     * instead of throwing.
     */
    override fun deserialize(decoder: Decoder): Instant {
        val originalString = decoder.decodeString()
        val sanitizedString = originalString.replace(fractionalSecondsRegex, "Z")
        return runCatching {
            Instant.parse(sanitizedString)
        }.onFailure { Logger.logThrowable("Can't parse value to Instant: $sanitizedString", it) }
            .getOrDefault(Instant.EPOCH)
    }
}
