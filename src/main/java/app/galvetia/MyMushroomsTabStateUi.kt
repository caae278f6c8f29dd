/*
 * Screen state: the collection previews shown, and whether the add-collection dialog is open.
 */
package app.galvetia

import app.mvi.UiState
import previews.PreviewSet

data class MyMushroomsTabStateUi(
    val collections: List<PreviewSet> = emptyList(),
    val showAddCollectionDialog: Boolean = false,
) : UiState
