/*
 * Takes the camera's max resolution from the camera info flow and stores it as the preview size.
 * Any previous camera info in state is replaced by a new CameraInfo.
 */
package app.capture

import android.util.Size
import kotlinx.coroutines.flow.update

class PreviewSizeCoroutine(
    private val viewModel: CaptureMushroomViewModel,
) {
    suspend fun run() {
        val maxResolution = L8.h_2.j(L8.O_2(viewModel.cameraInfoRepository.cameraInfoFlow())).maxResolution
        viewModel.stateStore.state.update {
            it.copy(cameraInfo = CameraInfo(previewSize = Size(maxResolution.width, maxResolution.height)))
        }
    }
}
