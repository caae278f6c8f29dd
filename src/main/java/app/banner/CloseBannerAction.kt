/*
 * On click, it calls perform on the analytics controller and then sends
 * AddItemToCollectionClicked.
 */
package app.banner

import app.collection.ui.CollectionEvent
import di2.Analytics

class CloseBannerAction(val onAction: (CollectionEvent) -> Unit, val controller: Analytics) : () -> Unit{
    override fun invoke() {
        controller.perform()
        onAction(CollectionEvent.AddItemToCollectionClicked)
    }
}
