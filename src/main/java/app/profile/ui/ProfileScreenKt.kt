/*
 * Builds the scrollable profile screen: ProfileList hosts a LazyColumn and hands its content to
 * addProfileItems, which emits one row per InfoItem. Each row's composable is chosen by the item's
 * variant. Row callbacks flow back out, and ProfileList wraps each one into a DetailEvent passed
 * to its single onAction handler. Row content types come from ItemTypeIndex, so only rows of the
 * same variant share reuse slots.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.category.BackButton
import app.category.CategoryRow
import app.category.EmptyState
import app.category.ExpandableItem
import app.category.ExpandableResultItem
import app.category.ExpandableSection
import app.category.ItemDetails
import app.category.ItemLabel
import app.category.ItemTitle
import app.category.PhotoRow
import app.category.ProduceItemRow
import app.category.ResultItem
import app.category.UpperItemLabel
import app.ui.screen.GradientButtons.GradientButton
import app.objectinfo.ui.InfoItem
import app.objectinfo.ui.SimilarObjectInfo
import objectinfo.ui.DetailEvent
import ui.model.ImageSource

@Composable
fun ProfileList(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    profileItems: List<InfoItem>,
    bottomPadding: Float,
    onAction: (DetailEvent) -> Unit
){
    // bottomPadding is read as dp and a fixed 16 dp is added, so 56f leaves 72 dp below the last
    // row; the top keeps 32 dp and rows sit 16 dp apart.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = lazyListState,
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 32.dp,
            end = 0.dp,
            bottom = bottomPadding.dp + 16.dp
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each callback only wraps its arguments in the matching DetailEvent and keeps no state,
        // so click behaviour lives in whoever handles onAction.
        addProfileItems(
            profileItems = profileItems,
            onPhotoInGalleyClicked = { list, position ->
                onAction(DetailEvent.PhotoInGalleryClicked(list,position))
            },
            onBannerPlateClicked = {
                onAction(DetailEvent.BannerPlateClicked)
            },
            onExpandedItemClick = {item, expanded ->
                onAction(
                    DetailEvent.ProfileExpandableItemClicked(item, expanded)
                )
            },
            onSimilarObjectClicked = {
                onAction(
                    DetailEvent.SimilarObjectClicked(it)
                )
            },
            onWikiBtnClicked = {
                onAction(
                    DetailEvent.ReadWikiBtnClicked(it)
                )
            },
        )
    }
}

/**
 * An extension on LazyListScope, so it can run inside any lazy list builder; its callbacks are
 * plain lambdas, not DetailEvents.
 */
fun LazyListScope.addProfileItems(
    profileItems: List<InfoItem>,
    onPhotoInGalleyClicked: (
        images: List<ImageSource>,
        position: Int,
    ) -> Unit,
    onBannerPlateClicked: () -> Unit,
    onExpandedItemClick: (InfoItem.ExpandableItem,Boolean) -> Unit,
    onSimilarObjectClicked: (SimilarObjectInfo) -> Unit,
    onWikiBtnClicked: (String) -> Unit,
) {
    // Both count and contentType work by index: contentType maps a position to the ItemTypeIndex
    // of the item there.
    items(
        count = profileItems.count(),
        contentType = {
            ItemTypeIndex(profileItems[it])
        }
    ){
        val item = profileItems[it]
        // The when has no subject, so the Warning and BannerPlate objects are matched by equality
        // and the other variants by type. It has no else branch, so an item that matches no
        // condition yields an empty row.
        when {
            item is InfoItem.ObjectName -> ItemTitle(item = item)
            item is InfoItem.ObjectInResultName -> ResultItem(item)
            item == InfoItem.Warning -> EmptyState()
            item is InfoItem.EdibilitySeason -> {
                ProduceItemRow(
                    item = item
                )
            }

            item is InfoItem.OtherNames -> {
                ItemDetails(
                    item = item,
                )
            }

            item is InfoItem.Gallery -> {
                // The gallery callback is passed through unchanged, so the image list and position
                // it reports reach PhotoInGalleryClicked as given.
                PhotoRow(
                    item = item,
                    onPhotoClicked = onPhotoInGalleyClicked
                )
            }

            item == InfoItem.BannerPlate -> {
                // The padding is added here because the list's content padding leaves start and
                // end at zero.
                GradientButton(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    onClick = onBannerPlateClicked
                )
            }

            item is InfoItem.ExpandableDescription -> {
                // The three expandable variants each pass the item itself, as an
                // InfoItem.ExpandableItem, plus the new expanded flag, so the handler can tell
                // which section toggled.
                ExpandableResultItem(
                    item = item,
                    onExpandedChanged = {
                        onExpandedItemClick(item,it)
                    }
                )
            }

            item is InfoItem.Habitat -> {
                ExpandableItem(
                    item = item,
                    onExpandedChanged = {
                        onExpandedItemClick(item,it)
                    }
                )
            }

            item is InfoItem.ImportantFacts -> {
                ExpandableSection(
                    item = item,
                    onExpandedChanged = {
                        onExpandedItemClick(item,it)
                    }
                )
            }

            item is InfoItem.SimilarObjects -> {
                CategoryRow(
                    item = item,
                    onItemClick = onSimilarObjectClicked
                )
            }

            item is InfoItem.TextSection.HeaderBlock -> {
                UpperItemLabel(
                    item = item
                )
            }

            item is InfoItem.TextSection.DescriptionBlock -> {
                ItemLabel(
                    item = item
                )
            }

            item is InfoItem.TextSection.WikiButton -> {
                // The click hands over item.url, which ProfileList turns into ReadWikiBtnClicked.
                BackButton(
                    onClick = {
                        onWikiBtnClicked.invoke(item.url)
                    }
                )
            }
        }
    }
}
