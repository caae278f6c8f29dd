/*
 * Turns an image list and a position into an ImagesChange action; the action takes the position
 * first, then the images.
 */
package app.profile.ui2

import kotlin.Unit
import objectinfo.inresult.ObjectInfoInResultAction
import objectinfo.model.ObjectImage

class ImagesChangeHandler(private val onEvent: (ObjectInfoInResultAction) -> Unit) : (List<ObjectImage>, Int) -> Unit {
    override fun invoke(images: List<ObjectImage>, position: Int) {
        onEvent(ObjectInfoInResultAction.ImagesChange(position, images))
    }
}
