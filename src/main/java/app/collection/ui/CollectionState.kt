package app.collection.ui

import app.mvi.UiState
import previews.PreviewSet

data class CollectionState(
    val collection: PreviewSet = PreviewSet.Saved(0),
    val isSelectionMode: Boolean = false,
    val isSelectionNextStepAvailable: Boolean = false,
    val selectedItemsCount: Int = 0,
    val items: List<ItemState> = listOf(),
    val optionsMenu: OptionsMenu = OptionsMenu(true, true, true),
    val showEditCollectionName: Boolean = false,
    val showDeleteCollectionWarning: Boolean = false,
) : UiState {

    override fun toString(): String =
        "MushroomsCollectionStateUi(collection=$collection, isSelectionMode=$isSelectionMode" +
            ", isSelectionNextStepAvailable=$isSelectionNextStepAvailable, selectedItemsCount=$selectedItemsCount" +
            ", items=$items, optionsMenu=$optionsMenu, showEditCollectionName=$showEditCollectionName" +
            ", showDeleteCollectionWarning=$showDeleteCollectionWarning)"
}
