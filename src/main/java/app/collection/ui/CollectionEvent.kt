/*
 * Defines the closed set of events the collection screen can emit, so a handler can match them
 * exhaustively with a when expression. Objects carry no data, while classes carry what the handler
 * needs, such as picked items, dialog outcomes or the ids for undoing a change.
 */
package app.collection.ui

import app.collection.select.SelectCollectionResult
import billing.result.BuySubscriptionResult
import java.util.UUID

sealed interface CollectionEvent {
    data object CloseBtnClicked : CollectionEvent
    data object OptionsMenuBtnClicked : CollectionEvent
    data object MoveItemsOptionClicked : CollectionEvent
    data class CollectionForMoveItemsSelected(val result: SelectCollectionResult) : CollectionEvent
    data object NextMovingStepClicked : CollectionEvent
    data object EditNameOptionClicked : CollectionEvent
    /**
     * newName defaults to null, so this dismissal can be sent with no name given.
     */
    data class EditCollectionNameDismissed(val newName: String? = null) : CollectionEvent
    data object DeleteCollectionOptionClicked : CollectionEvent
    /**
     * confirmed defaults to false, so building the event without arguments does not confirm
     * deletion.
     */
    data class DeleteCollectionWarningDismissed(val confirmed: Boolean = false) : CollectionEvent
    /**
     * The event records which overlays were open when back was pressed.
     */
    data class SystemBackClicked(
        val isOptionsMenuVisible: Boolean,
        val isSelectCollectionVisible: Boolean,
    ) : CollectionEvent

    data object AddItemByPhotoOptionClicked : CollectionEvent
    data object AddItemBySearchOptionClicked : CollectionEvent
    data object AddItemToCollectionClicked : CollectionEvent
    data class ItemInCollectionClicked(val item: ItemState.Item) : CollectionEvent
    data class ItemInCollectionSwipedToDelete(val item: ItemState.Item) : CollectionEvent
    data class UndoItemInCollectionDeleted(
        val itemInCollectionLocalId: UUID,
        val workId: UUID,
    ) : CollectionEvent

    /**
     * Records the target collection, whether it was newly created, and the moved item ids.
     */
    data class UndoItemsMovedToAnotherCollection(
        val newCollectionLocalId: UUID,
        val isNewCreatedCollection: Boolean,
        val itemsLocalIds: Set<UUID>,
        val workId: UUID,
    ) : CollectionEvent

    data object SubsPlateClicked : CollectionEvent
    data class BuySubscriptionResultReceived(val result: BuySubscriptionResult) : CollectionEvent
}
