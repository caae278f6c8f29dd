/*
 * A click handler that sends CollectionEvent.NextMovingStepClicked to onAction.
 */
package app.banner

import app.collection.ui.CollectionEvent

class SettingsAction(val onAction: (CollectionEvent) -> Unit) : () -> Unit{
    override fun invoke() {
        onAction(CollectionEvent.NextMovingStepClicked)
    }
}
