/*
 * A suspend function object that marks a swiped item as deleted in the repository, then sends a
 * snackbar event carrying the item id and the returned work id.
 */
package app.collection.ui

import kotlinx.coroutines.CoroutineScope

class LoadAndAddItemLambda(
    val event: CollectionEvent,
    val viewModel: MushroomsCollectionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val itemId = (event as CollectionEvent.ItemInCollectionSwipedToDelete).item.localId
        val workId = viewModel.repository.markItemDeleted(itemId)
        with(viewModel) { sendEvent(CollectionEvent2.ShowItemInCollectionDeletedSnackbar(itemId, workId)) }
    }
}
