/*
 * Sealed events for the collections sheet, so a handler can match every case exhaustively in a
 * when.
 */
package app.ui

import previews.PreviewSet

sealed interface CollectionsSheetEvent {
    data object SheetShown : CollectionsSheetEvent

    data class ItemsCountChanged(val itemsCount: Int) : CollectionsSheetEvent

    data object CloseClicked : CollectionsSheetEvent

    data object AddCollectionClicked : CollectionsSheetEvent

    /**
     * newName may be null and defaults to null.
     */
    data class NewCollectionNameSubmitted(val newName: String? = null) :
        CollectionsSheetEvent

    data class CollectionItemClicked(val item: PreviewSet) : CollectionsSheetEvent
}
