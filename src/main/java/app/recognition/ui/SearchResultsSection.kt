/*
 * Renders the paged search results as a padded vertical list and adds a no-results row when a
 * loaded search reports zero matches. SearchResultsList reads rows from the paging items by index
 * and passes clicks to the caller. showOnChange watches the refresh load state and scrolls the
 * shared list state back to the first row when a refresh ends.
 */
package app.recognition.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import loadstate.isLoading
import search2.SearchMushroomInfo
import search2.SearchResult

@Composable
fun SearchResultsList(
    modifier: Modifier = Modifier,
    searchResultState: SearchResult,
    lazyPagingItems: LazyPagingItems<SearchMushroomInfo>,
    listState: LazyListState = rememberLazyListState(),
    onItemClick: (SearchMushroomInfo) -> Unit
) {
    // Keep the last items above the navigation bar and the keyboard
    val bottomPadding = WindowInsets.navigationBars
        .union(WindowInsets.ime)
        .asPaddingValues()
        .calculateBottomPadding() + 16.dp

    // With a 48dp navigation bar and the keyboard closed, the union takes the larger bottom inset,
    // so the last row gets 48 + 16 = 64dp below it.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, bottomPadding),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Reading an index tells Paging which positions are on screen, so it can load more pages;
        // a null entry draws nothing. serverObjectId keys keep each row's identity when pages are
        // refreshed.
        items(
            count = lazyPagingItems.itemCount,
            key = lazyPagingItems.itemKey { it.serverObjectId }
        ) { index ->
            lazyPagingItems[index]?.let { item ->
                SearchResultItem(item = item, onClick = { onItemClick(item) })
            }
        }

        // Only a finished search with a count of zero adds the placeholder, appended after any
        // rows.
        if (searchResultState is SearchResult.SearchResultLoaded && searchResultState.count == 0) {
            item {
                NoResultsPlaceholder()
            }
        }
    }

    showOnChange(lazyPagingItems.loadState.refresh.isLoading, listState)
}

// Scrolls the list back to the top once a load has finished.
@Composable
fun showOnChange(
    show: Boolean,
    listState: LazyListState
) {
    val isVisible = remember { mutableStateOf(false) }

    // The effect restarts whenever show changes. False to true sets the flag, and true to false
    // clears it and scrolls. A first run with show false does nothing.
    LaunchedEffect(show) {
        if (show && !isVisible.value) {
            isVisible.value = true
        } else if (!show && isVisible.value) {
            isVisible.value = false
            listState.scrollToItem(0)
        }
    }
}
