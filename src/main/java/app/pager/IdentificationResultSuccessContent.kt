/*
 * Shows a successful recognition as a horizontal pager of results. A page indicator sits at the
 * top and a retake/add-to-collection panel sits at the bottom. The panel slides and fades in only
 * while the current page is an identified object. Every page change is reported upward through an
 * effect keyed on the current page.
 */
package app.pager

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import identification.result.RecognitionResultUi

/**
 * The action buttons stay composed and are only animated. Offset and alpha follow their targets
 * with the same spring stiffness, so the panel moves and fades together. A toggle during an
 * animation continues from the current value instead of restarting.
 */
@Composable
internal fun bottomPanel(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onRetakeClick: () -> Unit,
    onAddToCollectionClick: () -> Unit,
) {
    val density = LocalDensity.current
    // While hidden, the panel is pushed 88dp down out of view.
    val targetPanelTranslationY =
        if (visible) {
            0f
        } else {
            with(density) { 88.dp.toPx() }
        }
    val panelTranslationY by animateFloatAsState(
        targetValue = targetPanelTranslationY,
        animationSpec = spring(stiffness = 400f),
        label = "bottomPanelOffset",
    )

    val targetPanelAlpha = if (visible) 1f else 0f
    val panelAlpha by animateFloatAsState(
        targetValue = targetPanelAlpha,
        animationSpec = spring(stiffness = 400f),
        label = "bottomPanelAlpha",
    )

    // Both animated values are applied inside graphicsLayer, so each frame only redraws the layer
    // and does not remeasure the panel or the surrounding Box.
    actionButtons(
        modifier =
            modifier.graphicsLayer {
                translationY = panelTranslationY
                this.alpha = panelAlpha
            },
        onRetakeClick = onRetakeClick,
        onAddToCollectionClick = onAddToCollectionClick,
    )
}

/**
 * Callers may pass their own pager state, and the default one takes its page count from
 * results.size.
 */
@Composable
internal fun resultSuccessContent(
    modifier: Modifier = Modifier,
    results: List<RecognitionResultUi>,
    pagerState: PagerState = rememberPagerState { results.size },
    resultPageContent: @Composable (RecognitionResultUi.IdentifyObjectUi, Int) -> Unit,
    onRetakeNoMatchesClicked: () -> Unit,
    onSearchByNameClicked: () -> Unit,
    onRetakeClick: () -> Unit,
    onAddToCollectionClick: () -> Unit,
    onCurrentPageChanged: (Int) -> Unit,
) {
    Box(
        modifier = modifier.fillMaxWidth(),
    ) {
        ResultsPager(
            modifier = Modifier.fillMaxSize(),
            pagerState = pagerState,
            results = results,
            onRetakeClicked = onRetakeNoMatchesClicked,
            onSearchByNameClicked = onSearchByNameClicked,
            resultPageContent = resultPageContent,
        )

        // A single result needs no indicator, so the indicator appears only when there are two or
        // more pages.
        if (results.size > 1) {
            PagerIndicator(
                modifier =
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 8.dp),
                pagerState = pagerState,
            )
        }

        // If currentPage is past the end of results, getOrNull gives null, which fails the type
        // check, so the panel hides. For example, with results [IdentifyObjectUi, another kind],
        // the panel shows on page 0 and hides on page 1.
        val showBottomPanel =
            results.isNotEmpty() &&
                results.getOrNull(pagerState.currentPage) is RecognitionResultUi.IdentifyObjectUi

        bottomPanel(
            modifier = Modifier.align(Alignment.BottomCenter),
            visible = showBottomPanel,
            onRetakeClick = onRetakeClick,
            onAddToCollectionClick = onAddToCollectionClick,
        )
    }

    // Keyed on currentPage, this effect restarts on each page change and also runs once on first
    // composition, so the caller receives the initial page as well.
    LaunchedEffect(pagerState.currentPage) {
        onCurrentPageChanged(pagerState.currentPage)
    }
}
