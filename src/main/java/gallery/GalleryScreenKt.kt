/*
 * Shows a full-screen black gallery: a horizontal pager of zoomable images with a close button on
 * top and, when there is more than one image, page controls at the bottom. The pager state is the
 * one source of the current page. The controls read it and move it by launching scrolls in a scope
 * tied to this composition.
 */
package gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import mushroom.identifier.app.R
import ui.components.IconActionButton
import ui.images.imageKey
import ui.model.ImageSource

@Composable
public fun GalleryScreen(
    images: List<ImageSource>,
    initialPage: Int,
    onCloseClicked: () -> Unit
) {
    val scope: kotlinx.coroutines.CoroutineScope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black, RectangleShape)
    ) {
        // initialPage is used only when the state is first created; later changes to the argument
        // do not move the pager. The page count is a lambda, so it follows images.size.
        val pagerState = androidx.compose.foundation.pager.rememberPagerState(
            initialPage = initialPage,
            pageCount = { images.size }
        )

        // Pages are keyed by imageKey, so composed page state stays with its image. One page on
        // each side of the visible one stays composed. Each page receives both its own index and
        // the pager's current page.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            pageSpacing = 16.dp,
            key = { index -> imageKey(images[index], false) },
        ) { page ->
            GalleryZoomableImage(
                image = images[page],
                resetKey = page,
                currentKey = pagerState.currentPage
            )
        }
        // It is drawn after the pager, so the Box stacks the close button above the images.
        // statusBarsPadding keeps it below the status bar.
        Box(
            modifier = Modifier.statusBarsPadding(),
        ) {
            IconActionButton(
                modifier = Modifier.padding(
                    start = 12.dp,
                    top = 20.dp
                ),
                iconRes = R.drawable.ic_camera_close,
                contentDescription = stringResource(R.string.capture_close),
                onClick = onCloseClicked,
            )
        }
        // The controls are left out for a single image, where there is nothing to page through.
        if (images.size > 1) {
            // The bottom padding is the navigation bar inset plus 64dp; for example, a 48dp bar
            // gives 112dp.
            GalleryPagerControls(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = 24.dp,
                        top = 0.dp,
                        end = 24.dp,
                        bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 64.dp
                    ),
                currentPage = pagerState.currentPage,
                pageCount = images.size,
                onPreviousPageClicked = {
                    if (pagerState.currentPage > 0) {
                        // scrollToPage suspends, so it runs in the remembered scope and jumps
                        // without animation. The check above stops a move before page 0, and the
                        // next handler stops at lastIndex the same way.
                        scope.launch {
                            pagerState.scrollToPage(pagerState.currentPage - 1)
                        }
                    }
                },
                onNextPageClicked = {
                    if (pagerState.currentPage < images.lastIndex) {
                        scope.launch {
                            pagerState.scrollToPage(pagerState.currentPage + 1)
                        }
                    }
                },
            )
        }
    }
}
