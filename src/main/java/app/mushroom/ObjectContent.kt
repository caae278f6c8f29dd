package app.mushroom

import api.response.ContentV1ItemResponse
import kotlinx.serialization.Serializable

// The content of a full object info, from its wiki page: the article of a described mushroom (DetailContent), or
// for an object without an article only the text blocks of the page and the link to read more (ImageContent).
// Kept as JSON by objectinfo.content.ObjectContentLocalDataSource.
@Serializable
sealed class ObjectContent {

    @Serializable
    data class ImageContent(
        val blocks: List<ContentV1ItemResponse>?,
        val url: String?,
    ) : ObjectContent()

    @Serializable
    data class DetailContent(
        // the server ids of similar mushrooms
        val similar: List<String>?,
        val edibleState: EdibleState?,
        val season: String?,
        val photos: List<String>?,
        val description: String?,
        val habitat: String?,
        val metrics: Metrics?,
    ) : ObjectContent() {

        // how an edible mushroom is eaten; null when nothing more is said
        enum class EdibleState { EDIBLE_WHEN_YOUNG, EDIBLE_WHEN_WELL_COOKED }

        @Serializable
        data class Metrics(val majorPoints: List<String>?)
    }
}
