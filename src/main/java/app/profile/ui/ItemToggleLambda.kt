/*
 * Turns a toggle of an expandable profile item, with its new expanded flag, into a
 * ProfileExpandableItemClicked event for onAction.
 */
package app.profile.ui

import app.objectinfo.model.ProfileItem
import objectinfo.ui.DetailEvent

class ItemToggleLambda(val onAction: (DetailEvent) -> Unit) : (ProfileItem.ExpandableItem, Boolean) -> Unit {
    override fun invoke(
        item: ProfileItem.ExpandableItem,
        expanded: Boolean
    ) {

        onAction(
            DetailEvent.ProfileExpandableItemClicked(
                item,
                expanded
            )
        )
    }
}
