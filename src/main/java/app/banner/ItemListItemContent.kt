/*
 * Draws the row at one list position: the empty placeholder or a swipe-to-dismiss row for a real
 * item, passing the row's events to content. Both branches take animateItem from the
 * LazyItemScope, so rows animate when they appear, disappear or move.
 */
package app.banner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.collection.ui.CollectionEvent
import app.collection.ui.ItemState

internal class ItemListItemContent(
    val items: List<ItemState>,
    val content: (CollectionEvent) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        // The index stays in range because ItemList passes count = items.size for this same list.
        val state = items[index]

        when (state) {
            ItemState.Empty ->
                EmptyState(modifier = with(scope) { Modifier.animateItem() })

            is ItemState.Item -> {
                SwipeToDismissItem(
                    modifier = with(scope) { Modifier.animateItem() },
                    item = state,
                    onAction = content
                )
            }
        }
    }
}
