/*
 * Defines a closed set of one-shot UI effects for the collection screen, each one a UiEffect.
 * Because the interface is sealed, a when over these cases can be exhaustive. Object cases carry
 * no data, while data classes carry the local UUIDs, work ids and source tags that a handler
 * needs.
 */
package app.collection.ui

import app.mvi.UiEffect
import billing.result.AccountSource
import billing.result.CaptureSource
import billing.result.SearchSource
import java.util.UUID

sealed interface CollectionEvent2 : UiEffect {

    data object CloseScreenOrBottomSheet : CollectionEvent2

    data object OpenCollectionSelectForMoveItems : CollectionEvent2

    data class ShowItemsMovedToAnotherCollectionSnackbar(
        val newCollectionLocalId: UUID,
        val isNewCreatedCollection: Boolean,
        val itemsLocalIds: Set<UUID>,
        val workId: UUID,
    ) : CollectionEvent2

    data class ShowItemInCollectionDeletedSnackbar(val itemInCollectionLocalId: UUID, val workId: UUID) : CollectionEvent2

    /**
     * The source defaults to COLLECTION, so a caller needs to pass only the collection id.
     */
    data class OpenSearch(val source: SearchSource = SearchSource.COLLECTION, val collectionLocalId: UUID) : CollectionEvent2

    data class OpenIdentification(val source: CaptureSource = CaptureSource.COLLECTION, val collectionLocalId: UUID) :
        CollectionEvent2

    data class OpenObjectInfo(val itemInCollectionLocalId: UUID, val serverObjectId: String) : CollectionEvent2

    /**
     * Like OpenSearch and OpenIdentification, this defaults its source to COLLECTION.
     */
    data class OpenSubs(val source: AccountSource = AccountSource.COLLECTION) : CollectionEvent2

    data object OpenCollectionOptionsMenu : CollectionEvent2

    data object CloseCollectionOptionsMenu : CollectionEvent2

    data object OpenAddItemToCollectionOptionsMenu : CollectionEvent2
}
