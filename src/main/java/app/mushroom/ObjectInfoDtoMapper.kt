package app.mushroom

import api.response.ArticleResponse.EdibilityTypeData
import api.response.ObjectInfoResponse
import api.response.ShortObjectInfoResponse

// The object infos the server sends (POST /content/wikiRef, recognition results, wiki pages) as the app's models.
object ObjectInfoDtoMapper {

    // null for an entry without an id; capProbability keeps the probability under 1, as the history shows it
    // (data/history/RecognitionHistoryRemoteDataSourceImpl)
    fun map(response: ShortObjectInfoResponse, capProbability: Boolean): MushroomInfo.Short? {
        val serverObjectId = response.id?.takeIf { it.isNotEmpty() } ?: return null
        return MushroomInfo.Short(
            id = 0,
            serverObjectId = serverObjectId,
            name = response.name,
            cname = response.cname,
            genus = null,
            commonNames = response.commonNames ?: emptyList(),
            tags = response.tags ?: emptyList(),
            image = response.image,
            loadTs = 0,
            ref = response.ref2 ?: response.ref,
            probability = if (capProbability) response.probability?.coerceAtMost(0.99) else response.probability,
        )
    }
}

// The content of a wiki page: its article when it has one, else its text blocks and its link.
fun ObjectInfoResponse.toObjectContent(): ObjectContent = article?.let {
    ObjectContent.DetailContent(
        similar = it.similar,
        edibleState = when (it.edibilityType) {
            EdibilityTypeData.EDIBLE_WHEN_YOUNG -> ObjectContent.DetailContent.EdibleState.EDIBLE_WHEN_YOUNG
            EdibilityTypeData.EDIBLE_WHEN_WELL_COOKED -> ObjectContent.DetailContent.EdibleState.EDIBLE_WHEN_WELL_COOKED
            EdibilityTypeData.UNKNOWN, null -> null
        },
        season = it.season,
        photos = it.photos,
        description = it.description,
        habitat = it.habitat,
        metrics = ObjectContent.DetailContent.Metrics(it.majorPoints),
    )
} ?: ObjectContent.ImageContent(blocks = content, url = urlInfo)
