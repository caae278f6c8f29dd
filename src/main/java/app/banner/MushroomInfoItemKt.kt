/*
 * Draws one collection entry as a card that can be swiped to delete, and shows a checkbox on it in
 * selection mode. Swipes, card taps and checkbox taps are all reported as CollectionEvents through
 * onAction, and the checked state comes from item.isSelected rather than being held locally.
 */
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
import androidx.compose.ui.unit.dp
import app.collection.ui.CollectionEvent
import app.collection.ui.ItemState
import app.ui.swipe.SwipeDismissBox
import app.ui2.AppThemeColors
import app.ui.label.LabelComposables.ImageNameCard
import app.ui.label.LabelComposables.buildAnnotatedNames

@Composable
fun SwipeToDismissItem(
    modifier: Modifier = Modifier,
    item: ItemState.Item,
    onAction: (CollectionEvent) -> Unit,
) {
    // Only an end-to-start swipe past 90 dp counts. Swiping is disabled during selection mode, so
    // an item cannot be deleted while items are being selected.
    SwipeDismissBox(
        threshold = 90.dp,
        modifier = modifier,
        dismissDirections = setOf(DismissDirection.EndToStart),
        enabled = !item.isSelectionMode,
        onStateChange = { value ->
            if (value == DismissValue.DismissedToStart) {
                onAction(CollectionEvent.ItemInCollectionSwipedToDelete(item))
            }
        },
        backgroundContent = SwipeDismissSingletons.backgroundLambda,
    ) {
        ImageNameCard(
            image = item.image,
            name = AnnotatedString(item.name),
            subtitle = buildAnnotatedNames(item.scientificName, item.commonNames),
            onClick = { onAction(CollectionEvent.ItemInCollectionClicked(item)) },
        ) {
            // The selection checkbox is only shown while selecting items
            if (item.isSelectionMode) {
                // The checkbox sends the same event as tapping the card and never changes its own
                // state. It redraws only when item.isSelected changes.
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
    // The Int overload of RoundedCornerShape takes a percentage, so each corner rounds by 24
    // percent, and the error colour fills all of the surface's bounds.
    Surface(
        modifier = modifier.fillMaxSize(),
        shape = RoundedCornerShape(24),
        color = AppThemeColors.error,
        content = SwipeDismissSingletons.contentLambda,
    )
}
