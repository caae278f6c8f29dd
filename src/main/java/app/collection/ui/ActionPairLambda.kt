/*
 * A suspend function object that undoes the deletion of a collection item through the view model's
 * repository; the scope argument is unused.
 */
package app.collection.ui

import kotlinx.coroutines.CoroutineScope

class ActionPairLambda(
    val event: CollectionEvent,
    val viewModel: MushroomsCollectionViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.let { repository ->
            (event as CollectionEvent.UndoItemInCollectionDeleted).let {
                repository.undoDeleteItem(it.itemInCollectionLocalId, it.workId)
            }
        }
    }
}
