/*
 * Checks once whether the camera is reported blocked and, if so, expands the attention tips;
 * otherwise state is left unchanged.
 */
package app.capture

import kotlinx.coroutines.flow.update

class CameraBlockedCoroutine(
    private val viewModel: CaptureMushroomViewModel,
) {
    suspend fun run() {
        if (viewModel.identificationTipsRepository.isCameraBlocked()) {
            viewModel.stateStore.state.update { it.copy(attentionTipsExpanded = true) }
        }
    }
}
