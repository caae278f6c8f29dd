/*
 * Renders a list of ItemState as a LazyColumn and draws each row with ItemListItemContent. The key
 * and content type for a position come from wrappers over the same list. So the key, the type and
 * the row content all read items[index]. Events raised by rows go up unchanged through onAction.
 */
package app.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.collection.ui.CollectionEvent
import app.collection.ui.ItemState

/**
 * Lazy list of collection items; the bottom padding also covers the navigation bar.
 */
@Composable
internal fun ItemList(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    items: List<ItemState>,
    onAction: (CollectionEvent) -> Unit,
) {

    // The bottom padding adds the navigation-bar inset to 16dp, so a 48dp bar gives 64dp and the
    // last row can scroll clear of the bar. Rows are spaced 16dp apart.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 16.dp,
            end = 16.dp,
            bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 16.dp
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        // Built each time this list content runs, capturing the current items and callback that
        // every row reads.
        val itemContent = ItemListItemContent(
            items = items,
            content = onAction
        )
        // Keys let the lazy list keep row state and animate by item identity rather than position.
        // Content types 0 and 1 keep placeholder and item rows from reusing each other's
        // compositions.
        items(
            count = items.size,
            key = ItemLabelAtFn(
                mapper = ItemLabelFn,
                items = items
            ),
            contentType = ItemIndexAtFn(
                mapper = ItemIndexFn,
                items = items
            ),
            itemContent = { index -> itemContent(this, index) }
        )
    }
}
