package app.camera

import app.recognition.CameraInfo
import kotlinx.coroutines.flow.StateFlow

// What the device's back camera can do, once the capture screen has opened it.
interface CameraInfoRepository {
    fun cameraInfoFlow(): StateFlow<CameraInfo?>
}
