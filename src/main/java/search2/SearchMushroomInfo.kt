/*
 * One search result as the screen shows it, carried to the view model by SearchResultsItemClicked.
 */
package search2

import ui.model.ImageSource

data class SearchMushroomInfo(
    val serverObjectId: String,
    val name: String,
    val scientificName: String?,
    val commonNames: List<String>,
    val image: ImageSource,
    val searchTokens: Set<String>,
) {
    /**
     * Prints under the label SearchMushroomInfoUi rather than the class name.
     */
    override fun toString() =
        "SearchMushroomInfoUi(serverObjectId=$serverObjectId, name=$name, " +
            "scientificName=$scientificName, commonNames=$commonNames, " +
            "image=$image, searchTokens=$searchTokens)"
}
