/*
 * A key compared only by its string value. Equal values give equal keys and equal hashes, and
 * toString returns the value.
 */
package app.util.key

class StringKey(override val value: String) : Key {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The class is final, so this type check matches exactly StringKey.
        if (other !is StringKey) return false

        if (this.value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = value
}
