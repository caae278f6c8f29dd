package api.response

import X8.z_2

// Creates the enum serializer for EdibilityTypeData with its serial names per entry.
object EdibilityTypeDataDescriptor : () -> Any {
    override fun invoke(): Any {
        // Serial names pair with values() by position, so reordering the enum entries changes
        // which name each entry is encoded as.
        return z_2.a(
            "mushroom.identifier.core.api.model.response.ArticleResponse.EdibilityTypeData",
            ArticleResponse.EdibilityTypeData.values(),
            arrayOf(
                "edibleWhenYoung",
                "edibleWhenWellCooked",
                "",
            ),
            arrayOf(
                null,
                null,
                null,
            ),
        )
    }
}
