/*
 * Turns a clicked SearchMushroomInfo into SearchResultsItemClicked and forwards it to the action
 * callback.
 */
package app.recognition.ui

import search2.SearchAction
import search2.SearchMushroomInfo

class ItemClickHandler(
    private val onAction: (SearchAction) -> Unit
) : (SearchMushroomInfo) -> Unit {
    override fun invoke(item: SearchMushroomInfo) {
        onAction(SearchAction.SearchResultsItemClicked(item))
    }
}
