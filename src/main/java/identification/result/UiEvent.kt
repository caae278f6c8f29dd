/*
 * Effects the result screen sends to the UI: closing, opening sheets or screens for capture,
 * search and subscriptions, and a snackbar after an item is added.
 */
package identification.result

import billing.result.AccountSource
import billing.result.CaptureSource
import billing.result.SearchSource
import java.util.UUID
import app.mvi.UiEffect

sealed interface UiEvent : UiEffect {
    data object CloseScreen : UiEvent

    data object OpenAttentionBottomSheet : UiEvent

    data object OpenCollectionSelectForAddItem : UiEvent

    data class OpenNewCapture(val source: CaptureSource, val collectionLocalIdToAdd: UUID?) :
        UiEvent

    data class OpenSearch(val source: SearchSource, val collectionLocalIdToAdd: UUID?) :
        UiEvent {
        /**
         * Uses SEARCH as the source.
         */
        constructor(collectionLocalIdToAdd: UUID?) : this(SearchSource.SEARCH, collectionLocalIdToAdd)
    }

    data class OpenSubs(
        val source: AccountSource
    ) : UiEvent {
        /**
         * Uses the collection-limit account source.
         */
        constructor() : this(AccountSource.ADD_ITEM_TO_COLLECTION_LIMIT)
    }

    data object ShowItemAddedToCollectionSnackbar : UiEvent
}
