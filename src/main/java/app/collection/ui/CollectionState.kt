package app.collection.ui

import app.mvi.UiState
import previews.PreviewSet

/**
 * every field has a default, so CollectionState() is the starting state: a saved set with count 0,
 * no items, no selection and no dialog shown.
 */
data class CollectionState(
    val collection: PreviewSet = PreviewSet.Saved(count = 0),
    val isSelectionMode: Boolean = false,
    val isSelectionNextStepAvailable: Boolean = false,
    val selectedItemsCount: Int = 0,
    val items: List<ItemState> = listOf(),
    val optionsMenu: OptionsMenu = OptionsMenu(true, true, true),
    val showEditCollectionName: Boolean = false,
    val showDeleteCollectionWarning: Boolean = false,
) : UiState {

    // the collection holds no mushroom (its list shows the empty card)
    val isEmpty: Boolean
        get() = items.none { it is ItemState.Item }

    // the empty collection offers to add a mushroom (not while mushrooms are being selected)
    val showHint: Boolean
        get() = isEmpty && !isSelectionMode


    /**
     * logs print the name MushroomsCollectionStateUi rather than CollectionState; the derived
     * isEmpty and showHint are left out.
     */
    override fun toString(): String =
        "MushroomsCollectionStateUi(collection=$collection, isSelectionMode=$isSelectionMode" +
            ", isSelectionNextStepAvailable=$isSelectionNextStepAvailable, selectedItemsCount=$selectedItemsCount" +
            ", items=$items, optionsMenu=$optionsMenu, showEditCollectionName=$showEditCollectionName" +
            ", showDeleteCollectionWarning=$showDeleteCollectionWarning)"
}
