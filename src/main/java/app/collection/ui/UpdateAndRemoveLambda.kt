/*
 * A suspend function object that reverses a move of items from this collection to another, using
 * the ids and work id carried by the undo event.
 */
package app.collection.ui

import app.mushroom.MushroomCollection
import kotlinx.coroutines.CoroutineScope

class UpdateAndRemoveLambda(
    val viewModel: MushroomsCollectionViewModel,
    val collection: MushroomCollection,
    val event: CollectionEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val undo = event as CollectionEvent.UndoItemsMovedToAnotherCollection
        viewModel.repository.undoMoveItems(
            oldCollectionLocalId = collection.localId,
            newCollectionLocalId = undo.newCollectionLocalId,
            itemsInCollectionLocalIds = undo.itemsLocalIds,
            workId = undo.workId
        )
        // When the target collection was created for that move, it is also cleared after the items
        // return.
        if (undo.isNewCreatedCollection) viewModel.repository.clearCollection(collectionLocalId = undo.newCollectionLocalId)
    }
}
