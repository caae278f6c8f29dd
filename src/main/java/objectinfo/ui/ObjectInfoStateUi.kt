/*
 * Immutable screen state whose defaults mean loading, with no image, no info items and adding to
 * collections turned off.
 */
package objectinfo.ui

import app.mvi.UiState
import app.objectinfo.ui.InfoItem
import ui.model.ImageSource

data class ObjectInfoStateUi(
    val contentState: ObjectLoadState = ObjectLoadState.LoadingState,
    val profileImage: ImageSource? = null,
    val canAddToCollection: Boolean = false,
    val profileItems: List<InfoItem> = emptyList()
) : UiState
