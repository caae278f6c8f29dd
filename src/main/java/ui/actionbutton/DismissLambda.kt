/*
 * Click callback for ActionContent's button. navigateBack runs first, so if it throws,
 * AddCollectionBtnClicked is never sent.
 */
package ui.actionbutton

import app.galvetia.MyMushroomsTabAction
import di2.Analytics

class DismissLambda(
    private val onAction: (MyMushroomsTabAction) -> Unit,
    private val viewModel: Analytics,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.navigateBack()
        onAction(MyMushroomsTabAction.AddCollectionBtnClicked)
    }
}
