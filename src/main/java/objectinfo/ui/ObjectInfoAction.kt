/*
 * One-shot UI effects, a sealed set so each consumer can match every variant: closing, navigation,
 * a snackbar, the gallery, subscriptions and opening URLs.
 */
package objectinfo.ui

import app.mvi.UiEffect
import billing.result.AccountSource
import billing.result.ObjectInfoSource
import java.util.UUID
import ui.model.ImageSource

sealed interface ObjectInfoAction : UiEffect {
    data object OpenCollectionSelectForAddItem : ObjectInfoAction
    data object CloseScreen : ObjectInfoAction
    data object ShowItemAddedToCollectionSnackbar : ObjectInfoAction

    data class OpenGallery(
        val images: List<ImageSource>,
        val position: Int,
    ) : ObjectInfoAction

    /**
     * Opens another object's info screen: source defaults to SIMILAR, and collectionLocalIdToAdd
     * is copied into the new screen's arguments.
     */
    data class OpenSimilarObject(
        val serverObjectId: String,
        val collectionLocalIdToAdd: UUID?,
        val source: ObjectInfoSource = ObjectInfoSource.SIMILAR,
    ) : ObjectInfoAction

    data class OpenSubs(val source: AccountSource) : ObjectInfoAction
    data class OpenUrl(val url: String) : ObjectInfoAction
}
