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
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.mushroom.getCname
import objectinfo.ui.DetailEvent
import objectinfo.ui.ObjectInfoStateUi
import objectinfo.ui.ObjectLoadState
import app.ui.loader.LoaderScreen
import app.ui.theme.ContentBackgroundBrush
import app.ui.toolbar.CollapsingToolbar
import app.ui.toolbar.CollapsingToolbarBackground
import app.ui.toolbar.rememberToolbarCollapsed
import dialog.ErrorMessageDialog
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
    val isToolbarCollapsed by rememberToolbarCollapsed(toolbarState)
    val listState = rememberLazyListState()

    val contentState = state.contentState
    val profileImage = state.profileImage

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFFDF9F2))
    ) {
        ProfileImageHeader(
            profileImage = profileImage,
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
            val cornerRadius = (toolbarState.progress * 32).dp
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
            ObjectInfoContent(
                contentModifier,
                listState,
                state.items,
                WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + extraBottomPadding,
                onAction
            )
        }

        val title = remember(contentState) {
            (contentState as? ObjectLoadState.ContentState)?.objectInfo?.getCname()
                ?: ""
        }
        CollapsingToolbar(
            title = title,
            isBackVisible = isToolbarCollapsed,
            showShadow = false,
            onBackClick = { onAction(DetailEvent.BackBtnClicked) },
        )

        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top
        ) {
            SnackbarHost(
                hostState = snackbarHostState //пользовательский Snackbar
            )
            if (state.canAddToCollection) {
                AddToCollectionButton(onClick = { onAction(DetailEvent.AddToCollectionBtnClicked) })
            }
        }

        when (contentState) {
            ObjectLoadState.LoadingState -> LoaderScreen()
            is ObjectLoadState.ErrorState -> ErrorMessageDialog(
                error = contentState.error,
                onDismiss = { onAction(DetailEvent.ErrorDialogDismissed) }
            )

            else -> Unit
        }
    }
}
