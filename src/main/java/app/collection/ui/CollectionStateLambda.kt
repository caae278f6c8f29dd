/*
 * Tells the view model about a system back press, including whether the options menu and
 * collection select sheets are visible.
 */
package app.collection.ui

import androidx.compose.material.ModalBottomSheetState

internal class CollectionStateLambda(
    private val viewModel: MushroomsCollectionViewModel,
    private val optionsMenuState: ModalBottomSheetState,
    private val selectState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        // Visibility is read on each call rather than at construction, so the event reflects the
        // sheets' current state.
        viewModel.onAction(
            CollectionEvent.SystemBackClicked(
                isOptionsMenuVisible = optionsMenuState.isVisible,
                isSelectCollectionVisible = selectState.isVisible
            )
        )
    }
}
