/*
 * Turns a clicked SearchGroup into PopularGroupClicked and forwards it to the action callback.
 */
package app.recognition.ui

import billing.result.SearchGroup
import search2.SearchAction

class GroupClickHandler(
    private val onAction: (SearchAction) -> Unit
) : (SearchGroup) -> Unit {
    override fun invoke(group: SearchGroup) {
        onAction(SearchAction.PopularGroupClicked(group))
    }
}
