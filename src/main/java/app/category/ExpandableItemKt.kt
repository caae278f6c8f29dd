package app.category

import androidx.compose.runtime.Composable
import app.objectinfo.ui.InfoItem

@Composable
fun ExpandableItem(item: InfoItem.Habitat, onExpandedChanged: (Boolean) -> Unit) {
    ExpandableSection(
        2131689673,
        item.text,
        item.expanded,
        onExpandedChanged
    )
}
