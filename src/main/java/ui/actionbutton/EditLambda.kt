/*
 * Click callback that sends BelriLiaBtnClicked to onAction; ToolbarContent's first icon button
 * uses it.
 */
package ui.actionbutton

import app.galvetia.MyMushroomsTabAction

class EditLambda(
    private val onAction: (MyMushroomsTabAction) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onAction(MyMushroomsTabAction.BelriLiaBtnClicked)
    }
}
