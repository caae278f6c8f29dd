/*
 * Adapts a gallery tap, given the image list and tapped position, into a PhotoInGalleryClicked
 * event passed to onAction.
 */
package app.profile.ui

import objectinfo.ui.DetailEvent
import ui.model.ImageSource

class ImageClickLambda(val onAction: (DetailEvent) -> Unit) :
    (List<ImageSource>, Int) -> Unit {
    override fun invoke(images: List<ImageSource>, position: Int) {
        onAction(
            DetailEvent.PhotoInGalleryClicked(
                position,
                images
            )
        )
    }
}
