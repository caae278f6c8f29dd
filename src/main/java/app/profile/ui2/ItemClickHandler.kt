/*
 * Forwards a tapped similar-object entry to onEvent, wrapped in an ItemClick action.
 */
package app.profile.ui2

import kotlin.Unit
import objectinfo.inresult.ObjectInfoInResultAction
import app.objectinfo.ui.SimilarObjectInfo

class ItemClickHandler(private val onEvent: (ObjectInfoInResultAction) -> Unit) : (SimilarObjectInfo) -> Unit {
    override fun invoke(it: SimilarObjectInfo) {
        onEvent(ObjectInfoInResultAction.ItemClick(it))
    }
}
