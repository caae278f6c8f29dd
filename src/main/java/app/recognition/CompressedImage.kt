/*
 * Holds a named, encoded image as bytes plus a media type string.
 */
package app.recognition

import java.util.Objects

data class CompressedImage(val name: String, val data: ByteArray, val mediaType: String) {

    /**
     * Compares the byte array by content, not by reference, so two separate arrays with equal
     * bytes give equal images; hashCode uses the same content hash to stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is CompressedImage &&
                name == other.name &&
                data.contentEquals(other.data) &&
                other.mediaType == mediaType
    }

    override fun hashCode(): Int {
        return Objects.hash(name, data.contentHashCode(), mediaType)
    }

    override fun toString(): String {
        // Prints every byte, so large images give very long strings.
        return "CompressedImage(name=$name, data=${data.contentToString()}, mediaType=$mediaType)"
    }
}
