/*
 * Builds the collection screen as a layered Box. The header image sits at the back, then the
 * collapsing-toolbar scaffold with the item list, then overlays for the collapsed toolbar, the
 * selection row and the empty state, and finally a bottom column with snackbars, a button and the
 * subscription plate. Collection input leaves through onAction, and the plate's own actions go to
 * onBannerAction. The scaffold's toolbar state drives both the overlay toolbar and the list's
 * corner radius, and the list state decides when the bottom button is enabled.
 */
package app.banner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.animation.AnimatedFadeVisibility
import app.collection.ui.CollectionEvent
import app.collection.ui.CollectionState
import app.collection.ui.ItemState
import util.rememberIsAtTop
import previews.PreviewSet
import app.ui.toolbar.CollapsingToolbar
import app.ui.toolbar.rememberIsCollapsed
import di2.LocalAnalytics
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import ui.banner.floating.BannerAction
import ui.banner.floating.BannerState
import ui.banner.floating.FloatingSubsBannerPlate
import mushroom.identifier.app.R
import ui.snackbar.SnackbarHost

/**
 * The height is the status-bar inset plus 340.dp, so the cropped image reaches the same distance
 * below the status bar on every device.
 */
@Composable
fun BannerScreen() {
    // Header image stretched below the status bar
    Image(
        painter = painterResource(R.drawable.img_collection_header),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .height(WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 340.dp),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun BannerContent(
    state: CollectionState,
    onAction: (CollectionEvent) -> Unit,
    bannerState: BannerState,
    onBannerAction: (BannerAction) -> Unit,
    snackbarHostState: SnackbarHostState
){
    // One scaffold state is created here so that the scaffold and the overlay toolbar both read
    // the same toolbarState.
    val scaffoldState = rememberCollapsingToolbarScaffoldState()
    val toolbarState = scaffoldState.toolbarState
    val isCollapsed by rememberIsCollapsed(toolbarState)

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // This is drawn first, so every later child of the Box paints over the header image.
        BannerScreen()
        val listState = rememberLazyListState()
        val isAtTop by rememberIsAtTop(listState)
        // A saved collection shows a localized title and a user collection shows its own name; the
        // same title feeds both toolbars.
        val title = when (val kind = state.collection) {
            is PreviewSet.Saved -> stringResource(R.string.collection_saved)
            is PreviewSet.User -> kind.name
        }
        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize(),
            state = scaffoldState,
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            toolbar = {
                CollectionToolbar(title, state.collection, toolbarState)
            }
        ) {
            // Top corners round out as the toolbar expands
            val radius = (toolbarState.progress * 32).dp
            // The radius above scales with toolbar progress: at 1 it is 32.dp, at 0.5 it is 16.dp,
            // and at 0 the corners are square. It is applied as the list's background shape.
            ItemList(
                Modifier.background(
                    Color(0xFFE5E2C1),
                    RoundedCornerShape(topStart = radius, topEnd = radius)
                ),
                listState,
                state.items,
                onAction
            )
        }
        val hasMenu = state.optionsMenu.isVisible
        // This overlay shows only while the scaffold toolbar is collapsed, and its menu icon
        // appears only when state.optionsMenu.isVisible is true.
        CollapsingToolbar(
            visible = isCollapsed,
            title = title,
            showMenu = hasMenu,
            onBackBtnClicked = remember(onAction) { { onAction(CollectionEvent.CloseBtnClicked) } },
            onMenuClicked = remember(onAction) { { onAction(CollectionEvent.OptionsMenuBtnClicked) } }
        )
        // The selection row appears only in selection mode, and its enabled flag comes from
        // isSelectionNextStepAvailable.
        AnimatedFadeVisibility(visible = state.isSelectionMode) {
            ActionRow(enabled = state.isSelectionNextStepAvailable, onAction = onAction)
        }
        AnimatedFadeVisibility(visible = state.isEmpty) {
            EmptyCollectionView(onAction = onAction, showHint = state.showHint)
        }
        val analytics = LocalAnalytics.current
        // The column is aligned to the bottom end and declared last, so its children sit at the
        // bottom above every other layer.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomEnd)
        ) {
            SnackbarHost(snackbarHostState)
            AnimatedFadeVisibility(
                visible = !state.isEmpty,
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 16.dp)
                    .align(Alignment.End)
            ) {
                // The button is enabled only while the list is at the top. A click runs
                // CloseBannerAction with the analytics taken from LocalAnalytics.
                Button(
                    enabled = isAtTop,
                    onClick = CloseBannerAction(onAction, analytics)
                )
            }
            Box {
                // A Box takes the size of its largest child, so this spacer reserves at least the
                // navigation-bar inset plus 50.dp even when the plate is smaller.
                Spacer(Modifier.height(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 50.dp))
                FloatingSubsBannerPlate(
                    modifier = Modifier.navigationBarsPadding(),
                    state = bannerState,
                    onAction = onBannerAction,
                    onPlateClicked = remember(onAction) { { onAction(CollectionEvent.SubsPlateClicked) } }
                )
            }
        }
    }
    // This is called after the Box, with the full state and onAction.
    ShowItemActions(state, onAction)
}
