/*
 * Forwards an expandable item's check toggle to onEvent as an ItemCheck action with the item and
 * its new checked value.
 */
package app.profile.ui2

import kotlin.Unit
import objectinfo.inresult.ObjectInfoInResultAction
import app.objectinfo.ui.ExpandableItem

class ItemCheckHandler(private val onEvent: (ObjectInfoInResultAction) -> Unit) : (ExpandableItem, Boolean) -> Unit {
    override fun invoke(item: ExpandableItem, checked: Boolean) {
        onEvent(ObjectInfoInResultAction.ItemCheck(item, checked))
    }
}
