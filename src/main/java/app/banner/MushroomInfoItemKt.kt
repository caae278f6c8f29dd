package app.banner

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.collection.ui.CollectionEvent
import app.collection.ui.CollectionUiState
import app.ui.swipe.SwipeToDismissAnchoredDraggable
import app.ui2.AppThemeColors
import mushroominfo.DefaultNameStyle
import mushroominfo.MushroomInfoItemSurface
import mushroominfo.latinNameWithAuthor

@Composable
fun SwipeToDismissItem(
    modifier: Modifier = Modifier,
    item: CollectionUiState.SuccessUiState.Item,
    onAction: (CollectionEvent) -> Unit,
) {
    SwipeToDismissAnchoredDraggable(
        dismissThresholdPercent = 90,
        modifier = modifier,
        directions = setOf(DismissDirection.EndToStart),
        enabled = !item.isSelectionMode,
        onDismissValueChange = { value ->
            if (value == DismissValue.DismissedToStart) {
                onAction(CollectionEvent.ItemDismissed(item))
            }
        },
        background = { ItemDivider() },
    ) {
        MushroomInfoItemSurface(
            picture = item.picture,
            title = AnnotatedString(item.name),
            subtitle = latinNameWithAuthor(item.nameLatin, item.nameAuthor, DefaultNameStyle),
            onClick = { onAction(CollectionEvent.ItemInCollectionClicked(item)) },
        ) {
            // The selection checkbox is only shown while selecting items
            if (item.isSelectionMode) {
                Checkbox(
                    checked = item.isSelected,
                    onCheckedChange = { onAction(CollectionEvent.ItemInCollectionClicked(item)) },
                    colors = CheckboxDefaults.colors(uncheckedColor = Color(0x7A746B50)),
                )
            }
        }
    }
}

@Composable
fun ItemDivider(modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.fillMaxSize(),
        shape = RoundedCornerShape(24),
        color = AppThemeColors.error,
    ) {}
}
