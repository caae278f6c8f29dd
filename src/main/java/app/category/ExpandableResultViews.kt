/*
 * Renders an expandable description item through ExpandableSection under the infos title, passing
 * its text, expanded flag and toggle callback.
 */
package app.category

import androidx.compose.runtime.Composable
import app.objectinfo.ui.InfoItem
import mushroom.identifier.app.R

@Composable
fun ExpandableResultItem(
	item: InfoItem.ExpandableDescription,
	onExpandedChanged: (Boolean) -> Unit
) {
	ExpandableSection(
		R.string.infos,
		item.text,
		item.expanded,
		onExpandedChanged
	)
}
