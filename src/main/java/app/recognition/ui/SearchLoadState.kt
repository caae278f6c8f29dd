/*
 * Turns a paging list's load state into feedback for the search screen. A full loader shows while
 * the first page loads with nothing listed, and a thin bar runs along the bottom while loading
 * happens over existing items. The first error found is passed to a callback.
 * SearchLoadStateContent places both indicators in a box padded for the navigation bar and
 * keyboard, then starts the error effect. The two indicator conditions split on whether the item
 * snapshot is empty, so at most one indicator is shown at a time.
 */
package app.recognition.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.ui.loader.LoaderScreen
import loadstate.isLoading
import search2.SearchMushroomInfo

@Composable
fun showRefreshProgress(
    modifier: Modifier = Modifier,
    lazyPagingItems: LazyPagingItems<SearchMushroomInfo>
) {
    // Only shown while nothing is listed yet. Once items exist, a refresh shows the bottom bar
    // instead.
    if (lazyPagingItems.loadState.refresh.isLoading && lazyPagingItems.itemSnapshotList.size == 0) {
        LoaderScreen(modifier = modifier, showBackground = false)
    }
}

@Composable
fun SearchLoadErrorStateLaunchedEffect(
    loadState: CombinedLoadStates,
    onError: (Throwable) -> Unit
) {
    // Keyed on the combined state, so the effect restarts and reports again whenever a different
    // CombinedLoadStates value arrives. Recomposing with an equal state does not repeat the
    // callback.
    LaunchedEffect(loadState) {
        // First error found in refresh, then append, then prepend
        val error = (loadState.refresh as? LoadState.Error)?.error
            ?: (loadState.append as? LoadState.Error)?.error
            ?: (loadState.prepend as? LoadState.Error)?.error
        // At most one error is reported per state, even when several sources failed.
        error?.let { onError(it) }
    }
}

@Composable
fun BoxScope.showAppendProgress(
    modifier: Modifier = Modifier,
    lazyPagingItems: LazyPagingItems<SearchMushroomInfo>
) {
    // Includes refresh, so reloading over existing results shows the bar instead of replacing the
    // list with the full loader.
    if ((lazyPagingItems.loadState.append.isLoading || lazyPagingItems.loadState.refresh.isLoading) 
        && lazyPagingItems.itemSnapshotList.size > 0
    ) {
        LinearProgressIndicator(
            modifier = modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        )
    }
}

@Composable
fun SearchLoadStateContent(
    modifier: Modifier = Modifier,
    lazyPagingItems: LazyPagingItems<SearchMushroomInfo>,
    onError: (Throwable) -> Unit
) {
    // The insets padding keeps the bottom-aligned bar above the navigation bar and the on-screen
    // keyboard.
    Box(
        modifier = modifier.windowInsetsPadding(WindowInsets.navigationBars.union(WindowInsets.ime)),
        contentAlignment = Alignment.TopStart
    ) {
        showRefreshProgress(lazyPagingItems = lazyPagingItems)
        showAppendProgress(lazyPagingItems = lazyPagingItems)
    }
    // Sits outside the Box because it emits no UI of its own.
    SearchLoadErrorStateLaunchedEffect(loadState = lazyPagingItems.loadState, onError = onError)
}
