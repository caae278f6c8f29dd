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
import androidx.compose.material3.SnackbarHostState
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
import icons.NavigateBackIcon
import theme.AppBackground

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
    val historyState = state.historyState

    Box(
        modifier = Modifier.fillMaxSize().background(AppBackground)
    ) {
        Column {
            TopBar(
                title = stringResource(R.string.str_result_screen_title),
                withElevation = state.isContentScrolledToTop.not(),
                onAction = { onAction(ResultScreenEvent.CloseBtnClicked) }
            )

            if (historyState is LoadState.Content) {
                resultSuccessContent(
                    modifier = Modifier.weight(1f),
                    identifications = historyState.results,
                    resultPageContent = resultPageContent,
                    onToggleCrumbsAndFootPrints = {},
                    onShareClicked = {},
                    onRetakeClicked = { onAction(ResultScreenEvent.RetakeClicked) },
                    onAddToCollectionOpened = { onAction(ResultScreenEvent.AddToCollectionClicked) },
                    onChangeMushroomPosition = { newResultPageIndex ->
                        onAction(ResultScreenEvent.CurrentResultPageChanged(newResultPageIndex))
                    },
                )
            }
        }

        when (historyState) {
            LoadState.Loading -> {
                LoaderScreen(
                    withBackground = true,
                    backgroundAlpha = 1f
                )

                // Back button stays reachable while loading
                Box(modifier = Modifier.statusBarsPadding()) {
                    NavigateBackIcon(
                        modifier = Modifier.padding(start = 12.dp, top = 20.dp),
                        iconRes = R.drawable.ic_back,
                        tint = Color(0xFF746B50),
                        onClick = { onAction(ResultScreenEvent.CloseBtnClicked) }
                    )
                }
            }

            is LoadState.Error -> {
                ErrorDialog(
                    throwable = historyState.throwable,
                    actionOk = { onAction(ResultScreenEvent.ErrorDialogDismissed) },
                )
            }

            else -> {}
        }

        Column(
            modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding()
        ) {
            SnackbarHost(hostState = snackbarHostState)
            Spacer(modifier = Modifier.height(90.dp))
        }
    }
}
