/*
 * Helpers for kotlinx.serialization that build a map serializer from key and value serializers and
 * make a serializer nullable.
 */
package serializers

import X8.M_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.StringSerializer

inline fun <K, V> mapSerializer(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>,
): M_2<K, V> = M_2(keySerializer, valueSerializer)

inline fun <T : Any> KSerializer<T>.nullable(): KSerializer<T?> {
    // Returns the serializer itself when its descriptor already accepts null, so it is never
    // wrapped twice.
    return if (descriptor.isNullable) this as KSerializer<T?>
    else NullableSerializer(this)
}

// Only reads the String serializer; nothing is returned.
inline fun String.Companion.touch() {
    val serializer = StringSerializer
}
