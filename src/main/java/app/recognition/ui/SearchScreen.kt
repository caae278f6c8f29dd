/*
 * Lays out the search screen over a gradient: a status header, a body that cross-fades between
 * popular groups for an empty search and the paged list for a loaded one, and a floating
 * subscription banner. Events leave only through onAction and onBannerAction, wrapped in handler
 * objects remembered per onAction. The grid and list states live above the animated body, so they
 * persist across swaps and also drive the scrolled flag given to the header. A non-null search
 * error opens a dialog.
 */
package app.recognition.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.paging.compose.LazyPagingItems
import di2.LocalAnalytics
import dialog.ThrowableDialog
import search2.SearchAction
import search2.SearchMushroomInfo
import search2.SearchResult
import search2.SearchStateUi
import ui.banner.floating.BannerAction
import ui.banner.floating.BannerState
import ui.banner.floating.FloatingSubsBannerPlate

/**
 * Shared background gradient with stops at the top, middle and bottom.
 */
val searchBackgroundBrush = Brush.verticalGradient(
    0.0f to Color(0xFFF3E8E8),
    0.5f to Color(0xFFF5EBE0),
    1.0f to Color(0xFFE6E9C3)
)

@Composable
fun SearchScreenContent(
    state: SearchStateUi,
    bannerState: BannerState,
    searchResultItems: LazyPagingItems<SearchMushroomInfo>,
    onAction: (SearchAction) -> Unit,
    onBannerAction: (BannerAction) -> Unit,
    listState: LazyListState = rememberLazyListState()
) {
    // Hoisted out of the Empty branch so the grid position survives switching to results and back.
    val gridState = rememberLazyGridState()
    val currentResult = state.searchResult
    // True while the currently shown list is scrolled away from its top
    val isScrolled = remember(currentResult, gridState, listState) {
        // derivedStateOf recomposes readers only when the boolean flips, not on every scrolled
        // pixel. For example, index 0 with offset 12 gives true, and offset 0 gives false. The
        // remember keys rebuild it for the branch now shown.
        derivedStateOf {
            when (currentResult) {
                SearchResult.SearchResultEmpty ->
                    gridState.firstVisibleItemIndex > 0 || gridState.firstVisibleItemScrollOffset > 0
                is SearchResult.SearchResultLoaded ->
                    listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
                else -> false
            }
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val nestedScrollConnection = remember {
        KeyboardHidingScrollConnection(keyboardController, focusManager)
    }

    Box(modifier = Modifier.fillMaxSize().background(searchBackgroundBrush)) {
        Column {
            StatusScreen(
                isError = isScrolled.value,
                state = state,
                onAction = onAction
            )
            Box(modifier = Modifier.weight(1f)) {
                // The body transitions whenever the SearchResult value changes, even to another
                // value of the same type.
                AnimatedContent(
                    targetState = state.searchResult,
                    modifier = Modifier.fillMaxSize(),
                    transitionSpec = SearchContentTransform.instance,
                    label = "SearchAnimatedContent"
                ) { searchResult ->
                    when (searchResult) {
                        SearchResult.SearchResultEmpty -> {
                            // remember keeps one handler per onAction, so the child gets the same
                            // callback object on each recomposition.
                            SearchResultsLazyColumn(
                                Modifier.fillMaxSize().nestedScroll(nestedScrollConnection),
                                remember(onAction) { GroupClickHandler(onAction) },
                                gridState
                            )
                        }

                        is SearchResult.SearchResultLoaded -> {
                            SearchResultsList(
                                modifier = Modifier.fillMaxSize().nestedScroll(nestedScrollConnection),
                                searchResultState = state.searchResult,
                                lazyPagingItems = searchResultItems,
                                listState = listState,
                                onItemClick = remember(onAction) { ItemClickHandler(onAction) }
                            )
                            // Drawn after the list in the same Box, so it layers over it. Load
                            // errors reach onAction as SearchResultsErrorReceived.
                            SearchLoadStateContent(
                                Modifier.fillMaxSize(),
                                searchResultItems,
                                remember(onAction) { ErrorActionHandler(onAction) }
                            )
                        }

                        else -> {
                        }
                    }
                }
            }
        }

        val overlayController = LocalAnalytics.current
        // Placed after the Column, so it draws above the body, pinned to the bottom above the
        // navigation bar. A plate click calls perform() before sending SubsPlateClicked.
        FloatingSubsBannerPlate(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
            state = bannerState,
            onAction = onBannerAction,
            onPlateClicked = {
                overlayController.perform()
                onAction(SearchAction.SubsPlateClicked)
            }
        )
    }

    // Shown while searchError is non-null. Dismissing only sends SearchResultsErrorDismissed, so
    // clearing the error is left to whoever handles that action.
    state.searchError?.let { error ->
        ThrowableDialog(error, { onAction(SearchAction.SearchResultsErrorDismissed) })
    }
}

/**
 * Serves as the transition spec through one shared instance, so AnimatedContent gets the same
 * object on every recomposition. Old and new content fade together.
 */
class SearchContentTransform : (AnimatedContentTransitionScope<SearchResult>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<SearchResult>): ContentTransform {
        return fadeIn() togetherWith fadeOut()
    }

    companion object {
        val instance = SearchContentTransform()
    }
}
