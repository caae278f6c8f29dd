/*
 * Describes a mushroom by its name, cname, genus and common names, with two variants: Short and
 * Full. Both also carry id, serverObjectId, tags, image, loadTs and ref.
 */
package app.mushroom

sealed interface MushroomInfo {

    val name: String?

    val cname: String?

    val genus: String?

    val commonNames: List<String>


    /**
     * Only Short has the optional probability, which defaults to null.
     */
    data class Short(
        val id: Long,
        val serverObjectId: String,
        override val name: String?,
        override val cname: String?,
        override val genus: String?,
        override val commonNames: List<String>,
        val tags: List<String>,
        val image: String?,
        val loadTs: Long,
        val ref: String?,
        val probability: Double? = null
    ): MushroomInfo {
        // Placeholder entry that only carries the id
        constructor(id: Long) : this(id, "", null, null, null, emptyList(), emptyList(), null, 0L, null, null)
    }

    /**
     * Full adds a nullable content field.
     */
    data class Full(
        val id: Long,
        val serverObjectId: String,
        override val name: String?,
        override val cname: String?,
        override val genus: String?,
        override val commonNames: List<String>,
        val tags: List<String>,
        val image: String?,
        val loadTs: Long,
        val ref: String?,
        val content: ObjectContent?
    ): MushroomInfo
}
