package app.camera

import C.P_2
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraController {
    var preview: P_2? = null
    var imageCapture: ImageCapture? = null
    var camera: Camera? = null
    var cameraProvider: ProcessCameraProvider? = null
    val lenFacing = CameraSelector.LENS_FACING_BACK
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var zoomRange = 1f..3f
    val zoomState = MutableStateFlow(1f)
}
