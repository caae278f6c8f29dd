/*
 * Builds one result page from an ObjectInfoInResultStateUi and routes each callback it passes down
 * into an ObjectInfoInResultActionUi sent through onAction, so the page keeps no state of its own
 * beyond its scroll position. The image row is always the first list item, and what follows it
 * depends on contentState. A LaunchedEffect watches the scroll position and reports each change of
 * the at-top flag to the caller.
 */
package app.profile.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.profile.ui.addProfileItems
import objectinfo.inresult.ObjectInfoInResultActionUi
import objectinfo.inresult.ObjectInfoInResultStateUi
import objectinfo.ui.ObjectLoadState

// The object info of one identification result, as a page of the result's carousel: the object's image with the
// user's photo, then its infos (or the loading indicator, or the error with its retry button). The page tells its
// host whether it is scrolled to its top.
@Composable
fun ItemStyle(
    state: ObjectInfoInResultStateUi,
    onAction: (ObjectInfoInResultActionUi) -> Unit,
    onContentScrolledToTop: (Boolean) -> Unit,
) {
    val listState = rememberLazyListState()
    LaunchedEffect(listState) {
        // Both the index and the offset must be zero: at index 0 with a partly scrolled image row,
        // the page is not at its top. snapshotFlow emits only when this result changes, so the
        // host hears true once at the start and then only when the flag flips.
        snapshotFlow { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
            .collect { onContentScrolledToTop(it) }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(top = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // This item sits outside the when, so the images show in every content state, the error
        // state included.
        item {
            ProfileImagesRow(
                profileImage = state.profileImage,
                userImage = state.userImage,
                onImageClick = { onAction(ObjectInfoInResultActionUi.ProfileImageClicked(it)) },
            )
        }
        when (val contentState = state.contentState) {
            // Idle and loading show the same item, so a page whose load has not started looks the
            // same as one that is loading.
            ObjectLoadState.LoadingState, ObjectLoadState.IdleState -> item(content = HeaderItemContent.ItemContent)
            is ObjectLoadState.ErrorState -> item {
                ErrorScreen(
                    error = contentState.error,
                    onTryAgainClicked = { onAction(ObjectInfoInResultActionUi.TryLoadObjectInfoAgain) },
                )
            }
            is ObjectLoadState.ContentState -> addProfileItems(
                profileItems = state.profileItems,
                onPhotoInGalleyClicked = { images, position ->
                    onAction(ObjectInfoInResultActionUi.PhotoInGalleryClicked(images, position))
                },
                onBannerPlateClicked = { onAction(ObjectInfoInResultActionUi.BannerPlateClicked) },
                onExpandedItemClick = { item, expanded ->
                    onAction(ObjectInfoInResultActionUi.ProfileExpandableItemClicked(item, expanded))
                },
                onSimilarObjectClicked = { onAction(ObjectInfoInResultActionUi.SimilarObjectClicked(it)) },
                onWikiBtnClicked = { onAction(ObjectInfoInResultActionUi.ReadWikiBtnClicked(it)) },
            )
        }
    }
}
