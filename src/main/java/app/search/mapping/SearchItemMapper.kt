/*
 * Converts a short mushroom record into a search item, taking names from the names UI mapping and
 * passing the given search tokens through unchanged.
 */
@file:JvmName("SearchItemMapper")

package app.search.mapping

import app.mushroom.names.toMushroomNamesUi
import app.mushroom.MushroomInfo
import search2.SearchMushroomInfo
import ui.model.ImageSource

fun MushroomInfo.Short.toSearchItem(searchTokens: Set<String>): SearchMushroomInfo {
    val names = this.toMushroomNamesUi()
    return SearchMushroomInfo(
        serverObjectId = this.serverObjectId,
        name = names.nameUi.orEmpty(),
        scientificName = names.scientificNameUi,
        commonNames = names.commonNamesUi,
        image = ImageSource.of(this.image),
        searchTokens = searchTokens,
    )
}
