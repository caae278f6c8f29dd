/*
 * Draws the object detail screen from an ObjectInfoStateUi and sends user gestures back through
 * onAction as DetailEvent values. Children are stacked in one Box, so later ones draw above
 * earlier ones: profile image, collapsing scaffold with the list, compact title bar, snackbar and
 * button column, then loading or error overlays. The toolbar's scroll progress drives both the
 * list's corner rounding and when the compact title bar appears. Apart from remembered scroll and
 * toolbar state, all content comes from the passed state.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.objectinfo.ui.objectName
import objectinfo.ui.DetailEvent
import objectinfo.ui.ObjectInfoStateUi
import objectinfo.ui.ObjectLoadState
import app.ui.loader.LoaderScreen
import app.ui.theme.ContentBackgroundBrush
import app.ui.toolbar.CollapsingToolbar
import app.ui.toolbar.CollapsingToolbarBackground
import app.ui.toolbar.rememberIsCollapsed
import dialog.ThrowableDialog
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import ui.snackbar.SnackbarHost

@Composable
fun PostScreen(
    state : ObjectInfoStateUi,
    onAction: (DetailEvent) -> Unit,
    snackbarHostState: SnackbarHostState
) {

    val scaffoldState = rememberCollapsingToolbarScaffoldState()
    val toolbarState = scaffoldState.toolbarState
    // Delegated read, so the screen recomposes when the toolbar crosses into or out of its
    // collapsed state.
    val isToolbarCollapsed by rememberIsCollapsed(toolbarState)
    val listState = rememberLazyListState()

    val contentState = state.contentState
    val profileImage = state.profileImage

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFDF9F2))
    ) {
        // Drawn first so the scaffold and list scroll over it; the click does nothing while there
        // is no profile image.
        ImageClickable(
            image = profileImage,
            onClick = {
                state.profileImage?.let { onAction(DetailEvent.ProfileImageClicked(it)) }
            }
        )

        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize(),
            state = scaffoldState,
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            toolbar = {
                CollapsingToolbarBackground(toolbarState = toolbarState)
            }
        ) {
            // Corners shrink with the toolbar: progress 1 gives 32.dp, 0.5 gives 16.dp, fully
            // collapsed gives square corners.
            val cornerRadius = (toolbarState.progress * 32).dp
            // Only loaded content gets the rounded background; loading and error states leave the
            // list unstyled.
            val contentModifier = if (state.contentState is ObjectLoadState.ContentState) {
                Modifier.background(
                    ContentBackgroundBrush,
                    RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
                )
            } else {
                Modifier
            }
            // Leaves room for the add-to-collection button above the navigation bar
            val extraBottomPadding = if (state.canAddToCollection) 88.dp else 0.dp
            ProfileList(
                contentModifier,
                listState,
                state.profileItems,
                (WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + extraBottomPadding).value,
                onAction
            )
        }

        // Recomputed only when contentState changes; stays empty until content has loaded.
        val title = remember(contentState) {
            (contentState as? ObjectLoadState.ContentState)?.objectInfo?.objectName
                ?: ""
        }
        // Shown only once the toolbar is collapsed, taking over the title from the scrolled-away
        // header.
        CollapsingToolbar(
            title = title,
            visible = isToolbarCollapsed,
            showMenu = false,
            onBackBtnClicked = { onAction(DetailEvent.BackBtnClicked) },
        )

        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top
        ) {
            SnackbarHost(
                hostState = snackbarHostState //пользовательский Snackbar
            )
            // Same flag that reserves the extra list padding, so the button never hides the last
            // items.
            if (state.canAddToCollection) {
                AddToCollectionButton(onAddToCollectionBtnClicked = { onAction(DetailEvent.AddToCollectionBtnClicked) })
            }
        }

        // Overlays come last so the loader or error dialog covers everything; loaded content adds
        // nothing here.
        when (contentState) {
            ObjectLoadState.LoadingState -> LoaderScreen()
            is ObjectLoadState.ErrorState -> ThrowableDialog(
                e = contentState.error,
                onDismiss = { onAction(DetailEvent.ErrorDialogDismissed) }
            )

            else -> Unit
        }
    }
}
