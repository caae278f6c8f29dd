/*
 * Builds the search results screen for one mushroom group as a stack of layers inside a Box, where
 * each later child draws above the earlier ones. At the bottom is the group picture with a dark
 * scrim. Above it sits a collapsing-toolbar scaffold that holds the paged result list. A compact
 * toolbar appears on top once the large header has collapsed, and a floating subscription banner
 * sits at the bottom edge. Every user action and every paging error is sent upward as a
 * SearchPopularGroupAction through onAction. An error dialog is shown whenever the state carries a
 * searchError.
 */
package app.search.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import ui.banner.floating.BannerAction
import ui.banner.floating.BannerState
import ui.banner.floating.FloatingSubsBannerPlate
import dialog.ThrowableDialog
import billing.result.SearchGroup
import group.backgroundRes
import grouptext.titleRes
import di2.LocalAnalytics
import app.recognition.ui.SearchLoadErrorStateLaunchedEffect
import app.recognition.ui.SearchLoadStateContent
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import search2.SearchMushroomInfo
import search.popular_group.SearchFilterChip
import search.popular_group.SearchPopularGroupAction
import search.popular_group.SearchPopularGroupStateUi
import app.ui.toolbar.CollapsingToolbar
import app.ui.toolbar.rememberIsCollapsed

/**
 * Paints the group's background picture at a fixed 390dp height and crops it to fill the width, so
 * that the image stays behind the expanded header area.
 */
@Composable
private fun TypeIcon(
    type: SearchGroup
) {
    // The image and the scrim share the same width and height, so the gradient covers exactly the
    // picture area.
    Image(
        painter = painterResource(id = type.backgroundRes()),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().height(390.dp),
        contentScale = ContentScale.Crop
    )
    // Darkening scrim over the group picture
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(390.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color(0x8C000000)
                    ),
                    startY = 0f,
                    endY = Float.POSITIVE_INFINITY
                )
            )
    )
}

/**
 * The caller can pass listState to keep the scroll position. By default a new state is remembered
 * here.
 */
@Composable
fun SearchScreen(
    state: SearchPopularGroupStateUi,
    bannerState: BannerState,
    searchResultItems: LazyPagingItems<SearchMushroomInfo>,
    onAction: (SearchPopularGroupAction) -> Unit,
    onBannerAction: (BannerAction) -> Unit,
    listState: LazyListState = rememberLazyListState()
) {
    // The scaffold state owns the toolbar's collapse progress. The header, the list corners and
    // the compact toolbar all read that one toolbarState, so they move together.
    val scaffoldState = rememberCollapsingToolbarScaffoldState()

    val collapsingToolbarState = scaffoldState.toolbarState

    // This flag controls the compact overlay toolbar, which is shown only after the large header
    // has fully collapsed.
    val isCollapsed by rememberIsCollapsed(collapsingToolbarState)

    Box(modifier = Modifier.fillMaxSize()) {
        // The picture is drawn first, so the scaffold and the list's rounded top are painted over
        // it.
        TypeIcon(state.group)

        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize(),
            state = scaffoldState,
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            toolbar = {
                SearchToolbar(collapsingToolbarState, stringResource(id = state.group.titleRes()))
            },
            body = {
                // Top corners round off while the toolbar expands
                val cornerRadius by remember {
                    // The radius is progress times 32: progress 1 gives 32dp, 0.5 gives 16dp and 0
                    // gives square corners. derivedStateOf makes readers update only when this
                    // value actually changes.
                    derivedStateOf {
                        (collapsingToolbarState.progress * 32).dp
                    }
                }
                val isListCollapsed by rememberIsCollapsed(collapsingToolbarState)
                SearchResultList(
                    modifier = Modifier
                        .background(
                            Color(0xFFE5E2C1),
                            RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
                        )
                        .clip(RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)),
                    listState = listState,
                    items = searchResultItems,
                    chips = state.tagFilters,
                    isCollapsed = isListCollapsed,
                    onItemClick = remember(onAction) {
                        { item: SearchMushroomInfo -> onAction(SearchPopularGroupAction.SearchResultsItemClicked(item)) }
                    },
                    onChipClick = remember(onAction) {
                        { chip: SearchFilterChip -> onAction(SearchPopularGroupAction.SearchFilterTagClicked(chip)) }
                    }
                )
            }
        )

        // Drawn after the scaffold so that it covers the large header when visible. Its background
        // colour matches the list's, which makes the join seamless.
        CollapsingToolbar(
            title = stringResource(id = state.group.titleRes()),
            visible = isCollapsed,
            backgroundColor = Color(0xFFE5E2C1),
            elevation = 0f,
            showMenu = false,
            onBackBtnClicked = remember(onAction) {
                { onAction(SearchPopularGroupAction.CloseBtnClicked) }
            }
        )

        // The CompositionLocal is read here during composition, because it cannot be read inside
        // the click lambda. The handler's perform() runs before the subscription action is
        // dispatched.
        val interactionHandler = LocalAnalytics.current
        FloatingSubsBannerPlate(
            modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding(),
            state = bannerState,
            onAction = onBannerAction,
            onPlateClicked = {
                interactionHandler.perform()
                onAction(SearchPopularGroupAction.SubsPlateClicked)
            }
        )

        // Placed last in the Box, so any loading or empty-state content draws above every other
        // layer.
        SearchLoadStateContent(
            lazyPagingItems = searchResultItems
        ) {}
    }

    // Lives outside the Box because it draws nothing. Paging load errors reach the screen state
    // only as SearchResultsErrorReceived actions.
    SearchLoadErrorStateLaunchedEffect(
        loadState = searchResultItems.loadState,
        onError = remember(onAction) {
            { error: Throwable -> onAction(SearchPopularGroupAction.SearchResultsErrorReceived(error)) }
        }
    )

    // The dialog is shown for as long as state.searchError is non-null. Dismissing it sends
    // SearchResultsErrorDismissed.
    state.searchError?.let { message ->
        ThrowableDialog(
            e = message,
            onDismiss = remember(onAction) {
                { onAction(SearchPopularGroupAction.SearchResultsErrorDismissed) }
            }
        )
    }
}
