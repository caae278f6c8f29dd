package app.recognition2

import app.recognition.ImageUploadParams
import app.recognition.RecognitionContent
import app.recognition.RecognitionRequest
import java.io.File
import kotlinx.coroutines.flow.StateFlow

// The recognition server's session: speed test and config, the photo's upload, the result, metrics.
interface RecognitionRepository {
    // the longest side the photo is sent with (the crop keeps at least this much)
    val imageMaxSizeFlow: StateFlow<Int>

    suspend fun cancelRecognition(request: RecognitionRequest)

    suspend fun initConfigAndSpeedTest(request: RecognitionRequest)

    suspend fun getRecognitionContent(request: RecognitionRequest, showLess: Boolean): Result<RecognitionContent>

    fun runUploadBigImageWork(trackingTs: RecognitionRequest, imageFile: File)

    suspend fun uploadObjectImageForRecognition(request: RecognitionRequest, image: File, params: ImageUploadParams): Result<Unit>

    suspend fun recordMetrics(request: RecognitionRequest)
}
