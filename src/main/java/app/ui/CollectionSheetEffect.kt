/*
 * Sealed set of one-shot effects: Close, CloseWithResult carrying a collection's local UUID and
 * isNew flag, and OpenSubs with an AccountSource.
 */
package app.ui

import app.mvi.UiEffect
import billing.result.AccountSource
import java.util.UUID

sealed interface CollectionSheetEffect : UiEffect {
    data object Close : CollectionSheetEffect
    data class CloseWithResult(val collectionLocalId: UUID, val isNew: Boolean) :
        CollectionSheetEffect

    data class OpenSubs(val source: AccountSource) : CollectionSheetEffect
}
