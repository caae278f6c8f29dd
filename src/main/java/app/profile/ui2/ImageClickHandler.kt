/*
 * Adapts an image tap into an ImageClick action carrying the tapped ObjectImage, forwarded to
 * onEvent.
 */
package app.profile.ui2

import kotlin.Unit
import objectinfo.inresult.ObjectInfoInResultAction
import objectinfo.model.ObjectImage

class ImageClickHandler(private val onEvent: (ObjectInfoInResultAction) -> Unit) : (ObjectImage) -> Unit {
    override fun invoke(image: ObjectImage) {
        onEvent(ObjectInfoInResultAction.ImageClick(image))
    }
}
