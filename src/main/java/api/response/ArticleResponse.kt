/*
 * A kotlinx.serialization model in which every field is nullable and defaults to null, so a key
 * the server leaves out decodes as null instead of failing; edibility is read from camelCase
 * names, "edibleWhenYoung" becoming EDIBLE_WHEN_YOUNG and "edibleWhenWellCooked" becoming
 * EDIBLE_WHEN_WELL_COOKED.
 */
package api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The article of a wiki page (ObjectInfoResponse.article).
@Serializable
@SerialName("mushroom.identifier.core.api.model.response.ArticleResponse")
data class ArticleResponse(
    val description: String? = null,
    val habitat: String? = null,
    val season: String? = null,
    val edibilityType: EdibilityTypeData? = null,
    val photos: List<String>? = null,
    val majorPoints: List<String>? = null,
    val similar: List<String>? = null,
) {
    @Serializable
    @SerialName("mushroom.identifier.core.api.model.response.ArticleResponse.EdibilityTypeData")
    enum class EdibilityTypeData {
        @SerialName("edibleWhenYoung")
        EDIBLE_WHEN_YOUNG,
        @SerialName("edibleWhenWellCooked")
        EDIBLE_WHEN_WELL_COOKED,
        @SerialName("")
        UNKNOWN,
    }
}
