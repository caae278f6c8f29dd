/*
 * Renders the history entries as a lazy column, choosing each row by the item's subtype:
 * identification entries become clickable ActionRow rows, and date entries become ItemRow rows. A
 * caller can pass its own LazyListState to observe scrolling, as BannerScreen does.
 */
package app.ui.list

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.belrilia.BelriLiaItem

@Composable
fun ItemList(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    items: List<BelriLiaItem>,
    onItemClick: (BelriLiaItem.IdentificationItem) -> Unit,
) {
    // Used only to build the key mapper.
    val context = LocalContext.current

    // Padding equal to the navigation bar insets lets the last row scroll clear of the system bar
    // instead of ending up under it.
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
    ) {
        // Keys from ItemToStringMapper must be unique across items, since LazyColumn rejects
        // duplicate keys. They keep each row's identity when the list changes, and contentType
        // lets rows of the same kind reuse compositions.
        items(
            items = items,
            key = ItemToStringMapper(context),
            contentType = ItemTypeMapper.instance,
        ) { item ->
            if (item is BelriLiaItem.IdentificationItem) {
                ActionRow(
                    item = item,
                    onClick = { onItemClick(item) }
                )
            } else if (item is BelriLiaItem.DateItem) {
                // Any other BelriLiaItem subtype emits nothing and takes no height.
                ItemRow(item)
            }
        }
    }
}
