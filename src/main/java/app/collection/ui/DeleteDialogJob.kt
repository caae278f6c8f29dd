/*
 * A suspend function object, run in a coroutine scope, that replaces whatever snackbar is showing
 * with one offering to undo moving items to another collection.
 */
package app.collection.ui

import android.content.Context
import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

// Dismisses the current snackbar, then shows the "items moved" one.
class DeleteDialogJob(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val event: CollectionEvent2,
    private val viewModel: MushroomsCollectionViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Dismissing first lets the new snackbar show at once, since SnackbarHostState shows one
        // snackbar at a time and queues the others.
        snackbarHostState.currentSnackbarData?.dismiss()
        // The event must be the items-moved subtype, otherwise the cast throws ClassCastException.
        MushroomsCollectionDestination.showQuantitySnackbarAction(
            snackbarHostState,
            context,
            event as CollectionEvent2.ShowItemsMovedToAnotherCollectionSnackbar,
            viewModel::onAction
        )
    }
}
