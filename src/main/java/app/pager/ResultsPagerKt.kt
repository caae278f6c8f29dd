/*
 * Shows recognition results one per horizontal page, rendering identified objects through the
 * caller's resultPageContent and the no-matches entry through NoMatchesContent with the retake and
 * search callbacks.
 */
package app.pager

import identification.result.RecognitionResultUi
import identification.result.RecognitionResultUi.IdentifyObjectUi
import identification.result.RecognitionResultUi.NoMatchesUi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ResultsPager(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    results: List<RecognitionResultUi>,
    onRetakeClicked: () -> Unit,
    onSearchByNameClicked: () -> Unit,
    resultPageContent: @Composable (IdentifyObjectUi, Int) -> Unit
) {
    // One page on each side beyond the visible one is kept composed ahead of time.
    HorizontalPager(
        state = pagerState,
        modifier = modifier,
        beyondViewportPageCount = 1,
        key = { index ->
            when (val result = results[index]) {
                is IdentifyObjectUi -> result.serverObjectId
                // Appending the index keeps keys distinct even when ids repeat; for example, a
                // no-matches entry at index 2 gets the key "NoMatches2".
                NoMatchesUi -> "NoMatches"
            } + index
        },
        pageContent = { pageIndex ->
            when (val item = results[pageIndex]) {
                is IdentifyObjectUi -> {
                    // The page index is passed along so the page content knows its position in the
                    // list.
                    resultPageContent(item, pageIndex)
                }

                NoMatchesUi -> {
                    NoMatchesContent(
                        onSearchByNameClicked = onSearchByNameClicked,
                        onRetakeClicked = onRetakeClicked
                    )
                }
            }
        }
    )
}
