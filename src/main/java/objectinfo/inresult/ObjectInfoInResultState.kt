/*
 * Immutable screen state for the in-result object info view: load status, two images and profile
 * rows, defaulting to loading and empty.
 */
package objectinfo.inresult

import app.mvi.UiState
import app.objectinfo.ui.InfoItem
import objectinfo.ui.ObjectLoadState
import ui.model.ImageSource

data class ObjectInfoInResultStateUi(
    val contentState: ObjectLoadState = ObjectLoadState.LoadingState,
    val profileImage: ImageSource = ImageSource.NoImage,
    val userImage: ImageSource = ImageSource.NoImage,
    val profileItems: List<InfoItem> = emptyList(),
) : UiState
