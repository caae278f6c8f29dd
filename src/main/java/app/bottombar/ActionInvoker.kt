/*
 * Turns a click on one fixed bottom tab into a no-argument callback that sends TabItemClicked for
 * that tab to onAction.
 */
package app.bottombar

import app.view.main.BottomTab
import app.view.main.MainActionUi

class ActionInvoker(
    private val onAction: (MainActionUi) -> Unit,
    private val tab: BottomTab,
) : () -> Unit {
    override operator fun invoke() {
        onAction(MainActionUi.TabItemClicked(tab))
    }
}
