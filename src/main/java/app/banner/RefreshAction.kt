/*
 * A click handler that sends CollectionEvent.CloseBtnClicked to onAction.
 */
package app.banner

import app.collection.ui.CollectionEvent

class RefreshAction(val onAction: (CollectionEvent) -> Unit) : () -> Unit{
    override fun invoke() {
        onAction(CollectionEvent.CloseBtnClicked)
    }
}
