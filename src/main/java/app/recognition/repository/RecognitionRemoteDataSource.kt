/*
 * Covers the server steps of one recognition; each step except cancel and the warm-up returns a
 * Result.
 */
package app.recognition.repository

import app.recognition.CameraInfo
import app.recognition.CompressedImage
import app.recognition.PreparedModel
import app.recognition.RecognitionConfig
import app.recognition.RecognitionContent
import app.recognition.RecognitionRequest

// The recognizer2 calls of one recognition: its config, its result, its cancel; and the model's warm-up.
interface RecognitionRemoteDataSource {
    suspend fun recognize(request: RecognitionRequest, fragments: Int, prem: Boolean): Result<RecognitionContent>

    /**
     * cameraInfo may be null. The returned config sets the photo's size, format and fragment
     * count.
     */
    suspend fun requestConfig(
        request: RecognitionRequest,
        model: String,
        prerequisites: PreparedModel,
        cameraInfo: CameraInfo?,
    ): Result<RecognitionConfig>

    suspend fun cancel(request: RecognitionRequest)

    /**
     * Takes its own warmUpRequest, separate from the request of the user's recognition.
     */
    suspend fun warmUpModelLoading(warmUpRequest: RecognitionRequest, testImage: CompressedImage, imageConfig: RecognitionConfig)
}
