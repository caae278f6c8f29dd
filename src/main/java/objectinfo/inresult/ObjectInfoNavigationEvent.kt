/*
 * One-off navigation effects for the object info screen in results.
 * ObjectInfoInResultScreenProviderImpl maps each one to opening a gallery, another object, the
 * subscription screen or a URL.
 */
package objectinfo.inresult

import app.mvi.UiEffect
import billing.result.AccountSource
import billing.result.ObjectInfoSource
import java.util.UUID
import ui.model.ImageSource

sealed interface ObjectInfoNavigationEvent : UiEffect {
    data class OpenGallery(
        val images: List<ImageSource>,
        val position: Int,
    ) : ObjectInfoNavigationEvent

    /**
     * By default the open is marked as coming from similar objects, with no collection to add to.
     */
    data class OpenSimilarObject(
        val serverObjectId: String,
        val collectionLocalIdToAdd: UUID? = null,
        val source: ObjectInfoSource = ObjectInfoSource.SIMILAR,
    ) : ObjectInfoNavigationEvent

    data class OpenSubs(val source: AccountSource = AccountSource.CAROUSEL) : ObjectInfoNavigationEvent
    data class OpenUrl(val url: String) : ObjectInfoNavigationEvent
}
