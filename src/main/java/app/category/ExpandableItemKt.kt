/*
 * Passes a habitat item's text and expanded flag, with the habitat title resource, to the
 * four-argument ExpandableSection overload.
 */
package app.category

import androidx.compose.runtime.Composable
import app.objectinfo.ui.InfoItem
import mushroom.identifier.app.R

@Composable
fun ExpandableItem(item: InfoItem.Habitat, onExpandedChanged: (Boolean) -> Unit) {
    ExpandableSection(
        R.string.habitat_title,
        item.text,
        item.expanded,
        onExpandedChanged
    )
}
