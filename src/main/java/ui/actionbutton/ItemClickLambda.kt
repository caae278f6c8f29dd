/*
 * List item callback: it wraps the clicked PreviewSet in CollectionItemClicked and sends it to
 * onAction. Screen remembers one instance per onAction.
 */
package ui.actionbutton

import app.galvetia.MyMushroomsTabAction
import previews.PreviewSet

class ItemClickLambda(
    private val onAction: (MyMushroomsTabAction) -> Unit,
) : Function1<PreviewSet, Unit> {
    override fun invoke(item: PreviewSet) {
        onAction(MyMushroomsTabAction.CollectionItemClicked(item))
    }
}
