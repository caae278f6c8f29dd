package recognition

import app.recognition.ImageUploadParams
import app.recognition.RecognitionRequest
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

// One identification at a time: the capture screen starts it anew (initRecognitionData), the result screen runs and follows it.
interface RecognitionInteractor {
    val trackingTs: RecognitionRequest

    val recognitionState: StateFlow<RecognitionState>

    fun startRecognition(croppedImageFile: File, originalImageFile: File, source: ImageUploadParams): Job?

    fun initRecognitionData()

    fun cancelRecognition(trackingTs: RecognitionRequest)
}
