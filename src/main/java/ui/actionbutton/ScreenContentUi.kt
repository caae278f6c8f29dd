/*
 * Lays out the My Mushrooms tab in a transparent Scaffold around the grid of collections. One
 * LazyGridState is shared by the grid and the scroll check, so the top bar and the floating button
 * follow the grid's scrolling. Item clicks and the name dialog's result go back as actions through
 * onAction.
 */
package ui.actionbutton

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.items.DialogMode
import app.items.MushroomsCollectionNameDialog
import app.items.PreviewList
import app.galvetia.MyMushroomsTabActionUi
import app.galvetia.MyMushroomsTabStateUi
import previews.PreviewSet
import scrolling.rememberExpandedState

// The My Mushrooms tab: the top bar (raised once the grid is scrolled), the grid of the collections, the "new
// collection" button (with its label while the grid is at its top) and the new collection's name dialog.
@Composable
fun Screen(
    state: MyMushroomsTabStateUi,
    onAction: (MyMushroomsTabActionUi) -> Unit,
) {
    val listState = rememberLazyGridState()
    // True only at index 0 with offset 0; the top bar gets its negation and the button its value,
    // so the two always receive opposite flags.
    val expanded = rememberExpandedState(listState)

    Scaffold(
        topBar = { ActionButton(onAction = onAction, enabled = !expanded.value) },
        floatingActionButton = { ActionContent(Modifier.offset(y = (-30).dp), onAction, expanded.value) },
        backgroundColor = Color.Transparent,
    ) { innerPadding ->
        val onItemClicked = remember(onAction) {
            { item: PreviewSet -> onAction(MyMushroomsTabActionUi.CollectionItemClicked(item)) }
        }
        // The grid must use the same listState given to rememberExpandedState, or the check would
        // watch a state no grid scrolls and stay true.
        PreviewList(
            state.collections,
            onItemClicked,
            listState,
            Modifier.fillMaxSize().padding(innerPadding),
        )
    }

    // The dialog shows while the state's flag holds; dismissing sends
    // AddCollectionDialogDismissed(null) and confirming sends it with the name, so the handler has
    // to clear the flag in both cases.
    if (state.showAddCollectionDialog) {
        MushroomsCollectionNameDialog(
            mode = DialogMode.ADD,
            onDismiss = { onAction(MyMushroomsTabActionUi.AddCollectionDialogDismissed(null)) },
            onConfirmName = { newName -> onAction(MyMushroomsTabActionUi.AddCollectionDialogDismissed(newName)) },
        )
    }
}
