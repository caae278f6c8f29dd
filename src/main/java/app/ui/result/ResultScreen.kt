/*
 * Draws the identification-result screen as layers in one Box: a column with the top bar and, once
 * loaded, the result pager; then a loading or error overlay chosen by the load state; then the
 * snackbar host on top. Every user action becomes a ResultScreenEvent passed to onAction, so the
 * caller owns the state changes and feeds back a new IdentificationInHistoryState. Page rendering
 * is delegated to resultPageContent, which is handed through to the pager.
 */
package app.ui.result

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import identification.history.result.IdentificationInHistoryState
import identification.history.result.LoadState
import identification.history.result.ResultScreenEvent
import identification.result.RecognitionResultUi
import app.pager.ErrorDialog
import app.pager.resultSuccessContent
import app.ui.loader.LoaderScreen
import app.ui.toolbar.TopBar
import ui.snackbar.SnackbarHost
import app.ui.button.ToolbarIconButton
import app.ui2.AppThemeColors
import mushroom.identifier.app.R

/**
 * Result host: top bar with the result pager, loading and error overlays over it,
 * and the snackbar host pinned to the bottom.
 */
@Composable
fun Content(
    state: IdentificationInHistoryState,
    onAction: (ResultScreenEvent) -> Unit,
    snackbarHostState: SnackbarHostState,
    resultPageContent: @Composable (page: RecognitionResultUi.IdentifyObjectUi, currentPage: Int) -> Unit
) {
    // Read once into a local so the is-checks below can smart-cast it to Content or Error.
    val historyState = state.historyState

    // Children placed later in this Box draw above earlier ones, which is what lets the overlays
    // and snackbars cover the pager.
    Box(
        modifier = Modifier.fillMaxSize().background(AppThemeColors.background)
    ) {
        Column {
            // Shown only when the content is scrolled away from the top; while at the top the bar
            // is hidden.
            TopBar(
                title = stringResource(R.string.header_identification_results),
                visible = state.isContentScrolledToTop.not(),
                onBackBtnClicked = { onAction(ResultScreenEvent.CloseBtnClicked) }
            )

            if (historyState is LoadState.Content) {
                // Weight 1 gives the pager all the height left under the top bar; the page index
                // it reports is forwarded as CurrentResultPageChanged.
                resultSuccessContent(
                    modifier = Modifier.weight(1f),
                    results = historyState.results,
                    resultPageContent = resultPageContent,
                    onRetakeNoMatchesClicked = {},
                    onSearchByNameClicked = {},
                    onRetakeClick = { onAction(ResultScreenEvent.RetakeClicked) },
                    onAddToCollectionClick = { onAction(ResultScreenEvent.AddToCollectionClicked) },
                    onCurrentPageChanged = { newResultPageIndex ->
                        onAction(ResultScreenEvent.CurrentResultPageChanged(newResultPageIndex))
                    },
                )
            }
        }

        // For Content, and any other state, nothing is overlaid.
        when (historyState) {
            LoadState.Loading -> {
                // Opaque, so it covers the column beneath it.
                LoaderScreen(
                    isVisible = true,
                    alpha = 1f
                )

                // Back button stays reachable while loading
                Box(modifier = Modifier.statusBarsPadding()) {
                    // Sends the same CloseBtnClicked event as the top bar's back button.
                    ToolbarIconButton(
                        modifier = Modifier.padding(start = 12.dp, top = 20.dp),
                        iconRes = R.drawable.ic_baseline_arrow_back_24,
                        contentDescription = stringResource(R.string.capture_close),
                        tint = Color(0xFF746B50),
                        onClick = { onAction(ResultScreenEvent.CloseBtnClicked) }
                    )
                }
            }

            is LoadState.Error -> {
                // Dismissing only reports ErrorDialogDismissed; leaving the Error state is up to
                // the caller.
                ErrorDialog(
                    throwable = historyState.throwable,
                    onDismiss = { onAction(ResultScreenEvent.ErrorDialogDismissed) },
                )
            }

            else -> {}
        }

        // Placed last, so snackbars draw above the pager and the loader.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding()
        ) {
            SnackbarHost(hostState = snackbarHostState)
            // Holds snackbars 90dp above the navigation bar inset.
            Spacer(modifier = Modifier.height(90.dp))
        }
    }
}
