/*
 * Renders the list item holding the profile and user images taken from the screen state, and
 * routes image taps to onEvent through ImageClickHandler.
 */
package app.profile.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.Unit
import objectinfo.inresult.ObjectInfoInResultAction
import objectinfo.inresult.ObjectInfoInResultState

class ProfileImageItemLambda(
    private val state: ObjectInfoInResultState,
    private val onEvent: (ObjectInfoInResultAction) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        val profileImage = state.profileImage
        val userImage = state.userImage
        // Keying remember on onEvent keeps the same handler across recompositions until onEvent
        // changes.
        val onClickAction = remember(onEvent) { ImageClickHandler(onEvent) }
        ProfileImagesRow(
            profileImage = profileImage,
            userImage = userImage,
            onImageClick = onClickAction
        )
    }
}
