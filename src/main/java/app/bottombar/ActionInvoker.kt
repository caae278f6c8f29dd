package app.bottombar

import app.view.main.BottomTab
import app.view.main.MainAction

class ActionInvoker(
    private val onAction: (MainAction) -> Unit,
    private val tab: BottomTab,
) : () -> Unit {
    override operator fun invoke() {
        onAction(MainAction.TabItemClicked(tab))
    }
}
