/*
 * Click callback that sends AccountSettingsBtnClicked to onAction; ToolbarContent's second icon
 * button uses it.
 */
package ui.actionbutton

import app.galvetia.MyMushroomsTabAction

class DeleteLambda(
    private val onAction: (MyMushroomsTabAction) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onAction(MyMushroomsTabAction.AccountSettingsBtnClicked)
    }
}
