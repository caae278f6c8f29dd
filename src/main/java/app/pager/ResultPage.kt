/*
 * Draws the identification results screen as layers stacked in one Box, where later children cover
 * earlier ones. The layers are a top bar with either paged results or an error view, a snackbar
 * near the bottom, an optional tips overlay, a full loader or error dialog, and a long-wait dialog
 * on top. Every user action becomes a ResultsEvent passed to onAction. The composable keeps no
 * state of its own beyond the pager state, which the results pager and the tips overlay share, and
 * a remembered interaction source.
 */
package app.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.animation.AnimatedFadeVisibility
import app.ui.button.ToolbarIconButton
import app.ui.loader.LoaderScreen
import app.ui2.AppThemeColors
import app.ui.toolbar.TopBar
import identification.result.IdentificationResultStateUi
import identification.result.RecognitionResultUi.IdentifyObjectUi
import identification.result.ResultStatus
import identification.result.ResultStatus.EmptyStatus
import identification.result.ResultStatus.FailedStatus.ErrorStatus
import identification.result.ResultStatus.FailedStatus.ThrowableStatus
import identification.result.ResultStatus.LoadedStatus
import identification.result.ResultsEvent
import identification.result.ResultsEvent.AddToCollectionClicked
import identification.result.ResultsEvent.CloseBtnClicked
import identification.result.ResultsEvent.CurrentResultPageChanged
import identification.result.ResultsEvent.LongWaitingDialogDismissed
import identification.result.ResultsEvent.MultipleResultTipsDismiss
import identification.result.ResultsEvent.OtherErrorDialogDismissed
import identification.result.ResultsEvent.RetakeClicked
import identification.result.ResultsEvent.RetakeFromErrorClicked
import identification.result.ResultsEvent.RetakeFromNoMatchesClicked
import identification.result.ResultsEvent.SearchFromNoMatchesClicked
import androidx.compose.material.SnackbarHostState
import mushroom.identifier.app.R
import ui.snackbar.SnackbarHost

/**
 * resultPageContent is handed to resultSuccessContent unchanged, so what each IdentifyObjectUi
 * page shows is decided by the caller.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ResultPage(
    state: IdentificationResultStateUi,
    onAction: (ResultsEvent) -> Unit,
    snackbarHostState: SnackbarHostState,
    resultPageContent: @Composable (objectUi: IdentifyObjectUi, index: Int) -> Unit
) {

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppThemeColors.background)
    ) {

        // Page count falls back to 2 until results are loaded
        val pagerState = rememberPagerState {
            (state.recognitionState as? ResultStatus.LoadedStatus)?.items?.size ?: 2
        }

        Column(modifier = Modifier) {

            // The bar is shown only while the content is not scrolled to the top.
            TopBar(
                visible = !state.isContentScrolledToTop,
                title = stringResource(id = R.string.header_identification_results),
                onBackBtnClicked = {
                    onAction(CloseBtnClicked)
                }
            )

            // Only LoadedStatus and ErrorStatus put content under the top bar; EmptyStatus and
            // ThrowableStatus leave just the bar here and are drawn as overlays in the later when
            // block.
            when (val recognitionState = state.recognitionState) {
                is LoadedStatus -> {
                    // weight(1f) lets the results take all height left under the top bar, and each
                    // page change is reported as CurrentResultPageChanged carrying the new page
                    // index.
                    resultSuccessContent(
                        Modifier.weight(1f), recognitionState.items, pagerState, resultPageContent,
                        onAddToCollectionClick = {
                            onAction(AddToCollectionClicked)
                        },
                        onSearchByNameClicked = {
                            onAction(SearchFromNoMatchesClicked)
                        },
                        onRetakeClick = {
                            onAction(RetakeClicked)
                        },
                        onRetakeNoMatchesClicked = {
                            onAction(RetakeFromErrorClicked)
                        },
                        onCurrentPageChanged = { page ->
                            onAction(CurrentResultPageChanged(page))
                        }

                    )
                }

                is ErrorStatus -> {
                    ErrorContent(
                        error = recognitionState.errorInfo,
                        onRetakeClicked = {
                            onAction(RetakeFromNoMatchesClicked)
                        }
                    )
                }

                else -> {

                }
            }
        }

        // This column comes after the content column, so snackbars draw over the results; the 90
        // dp spacer under the host lifts them above the bottom edge, after the navigation bar
        // inset.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
        ) {
            SnackbarHost(hostState = snackbarHostState)
            Spacer(modifier = Modifier.height(90.dp))
        }

        // The tips overlay gets the same pagerState as the results pager, and it sits above the
        // snackbar layer.
        AnimatedFadeVisibility(visible = state.showMultipleResultsTips) {
            PagerContent(
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // The clickable has no indication and its own remembered interaction source,
                    // so a tap anywhere on the overlay dismisses the tips without a ripple.
                    onAction(MultipleResultTipsDismiss)
                },
                pagerState
            )
        }

        // This block is drawn after the content, snackbar and tips layers, so the loader or the
        // error dialog covers all of them.
        when (val recognitionState = state.recognitionState) {
            EmptyStatus -> {
                LoaderScreen(isVisible = true, alpha = 1f)
                // The close button is composed after the loader so it stays on top and tappable
                // while loading; statusBarsPadding keeps it below the status bar.
                Box(modifier = Modifier.statusBarsPadding()) {
                    ToolbarIconButton(
                        modifier = Modifier.padding(start = 12.dp, top = 20.dp),
                        iconRes = R.drawable.ic_camera_close,
                        contentDescription = stringResource(R.string.capture_close),
                        tint = Color(0xFF746B50),
                        onClick = {
                            onAction(CloseBtnClicked)
                        }
                    )
                }
            }
            is ThrowableStatus -> {
                // Closing this dialog only reports OtherErrorDialogDismissed; leaving the
                // ThrowableStatus is up to whoever handles the event.
                ErrorDialog(throwable = recognitionState.throwable) {
                    onAction(OtherErrorDialogDismissed)
                }
            }
            else -> { }
        }

        // Drawn last, so it sits above every other layer; both buttons send the same event type,
        // with continueWaiting set to true on confirm and false on dismiss.
        if (state.showLongRequestAlertMessage) {
            ConfirmDialog(
                onConfirm = {
                    onAction(LongWaitingDialogDismissed(continueWaiting = true))
                },
                onDismiss = {
                    onAction(LongWaitingDialogDismissed(continueWaiting = false))
                }
            )
        }
    }
}
