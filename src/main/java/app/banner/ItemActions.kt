/*
 * Shows the rename dialog and the delete-confirmation dialog when their CollectionState flags are
 * set, and turns each dialog's outcome back into a CollectionEvent through onAction. Each flag is
 * checked on its own, so both dialogs appear if both flags are true.
 */
package app.banner

import androidx.compose.runtime.Composable
import previews.PreviewSet
import app.collection.ui.CollectionEvent
import app.collection.ui.CollectionState
import app.items.DialogMode
import app.items.MushroomsCollectionNameDialog

/**
 * Each dialog reports cancel and confirm through one event: a null newName or confirmed = false
 * means it was dismissed.
 */
@Composable
internal fun ShowItemActions(
    state: CollectionState,
    onAction: (CollectionEvent) -> Unit
) {

    // showEditCollectionName Dialog
    if (state.showEditCollectionName) {

        // Only a PreviewSet.User collection has a name here; any other collection type prefills an
        // empty string.
        MushroomsCollectionNameDialog(
            mode = DialogMode.RENAME,
            name = (state.collection as? PreviewSet.User)?.name ?: "",
            onDismiss = {
                onAction(CollectionEvent.EditCollectionNameDismissed(newName = null))
            },
            onConfirmName = { newName ->
                onAction(CollectionEvent.EditCollectionNameDismissed(newName = newName))
            }
        )
    }


    // showDeleteCollectionWarning Dialog
    if (state.showDeleteCollectionWarning) {
        // Falls back to an empty name the same way for collections that are not PreviewSet.User.
        ConfirmDeleteDialog(
            collectionName = (state.collection as? PreviewSet.User)?.name ?: "",
            onDismiss = {
                onAction(CollectionEvent.DeleteCollectionWarningDismissed(confirmed = false))
            },
            onConfirm = {
                onAction(CollectionEvent.DeleteCollectionWarningDismissed(confirmed = true))
            }
        )
    }
}
