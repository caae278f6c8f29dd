/*
 * Coil state callback that sets the shared Boolean to true on Success, and to false for loading,
 * error or empty states.
 */
package app.items

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

internal class SelectedStateUpdater(
    private val selectedState: MutableState<Boolean>,
) : (AsyncImagePainter.State) -> Unit {
    override fun invoke(state: AsyncImagePainter.State) {
        selectedState.value = state is AsyncImagePainter.State.Success
    }
}
