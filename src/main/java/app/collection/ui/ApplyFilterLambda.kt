/*
 * A suspend function object that passes this collection's id, the chosen target's id, the
 * currently selected item ids and the target's newness to refreshSelection, then clears the
 * selection.
 */
package app.collection.ui

import app.mushroom.MushroomCollection
import kotlinx.coroutines.CoroutineScope

class ApplyFilterLambda(
    val viewModel: MushroomsCollectionViewModel,
    val collection: MushroomCollection,
    val event: CollectionEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val collectionLocalId = collection.localId
        // Throws ClassCastException unless the event is CollectionForMoveItemsSelected.
        val result = (event as CollectionEvent.CollectionForMoveItemsSelected).result
        val newCollectionLocalId = result.collectionLocalId
        val selectedItemsLocalIds = viewModel.selectedIds.value.ids
        val isNewCreatedCollection = result.isNew
        viewModel.refreshSelection(collectionLocalId, newCollectionLocalId, selectedItemsLocalIds, isNewCreatedCollection)
        // This runs only after refreshSelection has received the ids that were read before
        // clearing.
        viewModel.clearSelection()
    }
}
