/*
 * Serializable request pairing a list of typed item ids with a language; the secondary
 * constructors default the language to EN and each item's type to PLANT.
 */
package api.model.request

import enums.ItemType
import enums.Language
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("mushroom.identifier.core.api.model.request.WikiRefRequest")
data class WikiRefRequest(val gid: List<GidItem>, val lang: Language) {
    constructor(gid: ArrayList<GidItem>) : this(gid, Language.EN)

    @kotlinx.serialization.Serializable
    @SerialName("mushroom.identifier.core.api.model.request.WikiRefRequest.GidItem")
    data class GidItem(@EncodeDefault val type: ItemType = ItemType.PLANT, val id: String) {
        constructor(id: String) : this(ItemType.PLANT, id)
    }
}
