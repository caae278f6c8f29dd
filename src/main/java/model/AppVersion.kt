/*
 * Holds a four-part version number and converts it to and from a dot-separated string.
 */
package model

data class AppVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
    val buildCode: Int,
) {
    companion object {
        /**
         * Parts that aren't integers become 0, so "1.x.3" gives [1, 0, 3].
         */
        private fun parseParts(version: String): ArrayList<Int> {
            return ArrayList(version.split(".").map {
                it.toIntOrNull() ?: 0
            })
        }
    }

    constructor() : this(0, 0, 0, 0)

    constructor(version: String) : this(parseParts(version))

    constructor(list: ArrayList<Int>) : this(
        list.getOrElse(0) { 0 },
        list.getOrElse(1) { 0 },
        list.getOrElse(2) { 0 },
        list.getOrElse(3) { 0 },
    )

    fun toVersionString(): String {
        return "$major.$minor.$patch.$buildCode"
    }
}
