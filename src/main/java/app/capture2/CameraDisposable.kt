package app.capture2

import androidx.compose.runtime.DisposableEffectResult
import app.camera.CameraController

// When the preview leaves the screen, the camera is let go.
class CameraDisposable(private val cameraController: CameraController) : DisposableEffectResult {
    override fun dispose() {
        cameraController.cameraProvider?.unbindAll()
    }
}
