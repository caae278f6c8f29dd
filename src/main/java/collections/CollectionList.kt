/*
 * Lays the collections out in a lazy column, pairs them into rows and picks a card by the kind of
 * set.
 */
package collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.items.SavedItemCard
import app.items.TextItemCard
import previews.PreviewSet

// The collections to choose from (the select-collection sheet), their cards two a row.
@Composable
fun CollectionList(
    modifier: Modifier = Modifier,
    collections: List<PreviewSet>,
    onCollectionClicked: (PreviewSet) -> Unit,
    listState: LazyListState,
    contentPadding: PaddingValues,
) {
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // chunked(2) turns five collections into rows [0,1], [2,3] and [4]. Each row is keyed by
        // its first set's localId, and LazyColumn throws on duplicate keys, so those ids must be
        // unique. Inserting a collection shifts the pairing and therefore the keys.
        items(collections.chunked(2), key = { row -> row.first().localId }) { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Each card gets weight 1, so the two cards share the row equally.
                row.forEach { set ->
                    when (set) {
                        is PreviewSet.Saved -> SavedItemCard(set, onCollectionClicked, Modifier.weight(1f))
                        is PreviewSet.User -> TextItemCard(set, onCollectionClicked, Modifier.weight(1f))
                    }
                }
                // A lone last card gets an empty partner of equal weight, so it takes half the
                // width instead of the whole row.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}
