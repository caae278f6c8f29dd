/*
 * Sheet state defaulting to ADD_TO_COLLECTION mode, no collections and the add-collection dialog
 * hidden.
 */
package app.ui

import previews.PreviewSet
import app.mvi.UiState

data class SelectMushroomsCollectionStateUi(
    val mode: SelectionMode = SelectionMode.ADD_TO_COLLECTION,
    val collections: List<PreviewSet> = emptyList(),
    val showAddNewCollectionDialog: Boolean = false
) : UiState
