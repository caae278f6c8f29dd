/*
 * Closed set of events, each either a singleton with no payload or a data class carrying the
 * values its handler needs; because the interface is sealed, a when over DetailEvent can cover
 * every case without an else branch.
 */
package objectinfo.ui

import app.collection.select.SelectCollectionResult
import app.objectinfo.ui.InfoItem
import app.objectinfo.ui.SimilarObjectInfo
import billing.result.BuySubscriptionResult
import ui.model.ImageSource

sealed interface DetailEvent {
    data object BackBtnClicked : DetailEvent
    data object ErrorDialogDismissed : DetailEvent
    data object AddToCollectionBtnClicked : DetailEvent

    data object BannerPlateClicked : DetailEvent

    data class ReadWikiBtnClicked(val url: String) : DetailEvent

    data class ProfileExpandableItemClicked(
        val item: InfoItem.ExpandableItem,
        val expanded: Boolean
    ) : DetailEvent

    data class ProfileImageClicked(val image: ImageSource) : DetailEvent

    data class CollectionForAddItemSelected(
        val result: SelectCollectionResult
    ) : DetailEvent

    data class SimilarObjectClicked(val info: SimilarObjectInfo) : DetailEvent

    /**
     * position is an index into photos, and nothing here checks that it lies within 0 until
     * photos.size.
     */
    data class PhotoInGalleryClicked(
        val photos: List<ImageSource>,
        val position: Int
    ) : DetailEvent

    data class BuySubscriptionResultReceived(
        val result: BuySubscriptionResult
    ) : DetailEvent
}
