/*
 * Renders the collections as a fixed two-column lazy grid, choosing a card by PreviewSet subtype:
 * SavedItemCard for the saved set, TextItemCard for user sets. Clicks pass the set itself up
 * through onItemClick. The scroll state can be hoisted by the caller so the position survives
 * outside this composable.
 */
package app.items

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import previews.PreviewSet

// The grid of the collections' cards, two a row; the bottom leaves room for the navigation bar and the button.
@Composable
fun PreviewList(
    collections: List<PreviewSet>,
    onItemClick: (PreviewSet) -> Unit,
    listState: LazyGridState = rememberLazyGridState(),
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(
        start = 16.dp,
        top = 16.dp,
        end = 16.dp,
        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 96.dp,
    ),
) {
    // Items are spaced 16 dp both ways, matching the grid's side and top padding.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Items are keyed by localId, so a card keeps its state when the list reorders; localIds
        // must be unique, since a lazy grid rejects duplicate keys.
        items(collections, key = { it.localId }) { set ->
            when (set) {
                is PreviewSet.Saved -> SavedItemCard(set, onItemClick)
                is PreviewSet.User -> TextItemCard(set, onItemClick)
            }
        }
    }
}
