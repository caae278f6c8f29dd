/*
 * User actions raised by the object info screen shown in results. Each case carries only the data
 * needed to handle it, such as the clicked item, a URL, an image, or a photo list with a position.
 */
package objectinfo.inresult

import app.objectinfo.ui.InfoItem
import app.objectinfo.ui.SimilarObjectInfo
import ui.model.ImageSource

sealed interface ObjectInfoInResultActionUi {
    data class SimilarObjectClicked(val info: SimilarObjectInfo) : ObjectInfoInResultActionUi

    data class ProfileExpandableItemClicked(
        val item    : InfoItem.ExpandableItem,
        val expanded: Boolean,
    ) : ObjectInfoInResultActionUi

    data class ReadWikiBtnClicked(val url: String) : ObjectInfoInResultActionUi

    data object BannerPlateClicked : ObjectInfoInResultActionUi

    data object TryLoadObjectInfoAgain : ObjectInfoInResultActionUi

    data class ProfileImageClicked(val image: ImageSource) : ObjectInfoInResultActionUi
    /**
     * position is meant as an index into photos, identifying the tapped photo.
     */
    data class PhotoInGalleryClicked(
        val photos: List<ImageSource>,
        val position: Int,
    ) : ObjectInfoInResultActionUi
}
