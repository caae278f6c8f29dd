package app.category

import androidx.compose.runtime.Composable
import app.objectinfo.ui.InfoItem

@Composable
fun ExpandableItem(item: InfoItem.Habitat, onExpandedChanged: (Boolean) -> Unit) {
    ExpandableTextSection(
        2131689673,
        item.description,
        item.expanded,
        onExpandedChanged
    )
}
