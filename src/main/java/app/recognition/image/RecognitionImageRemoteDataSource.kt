package app.recognition.image

import app.recognition.CompressedImage
import app.recognition.RecognitionRequest

// The photos' way to the server and back: the recognition's photo in fragments, the full-size photo, the speed test.
interface RecognitionImageRemoteDataSource {
    // each fragment's upload, by its index
    suspend fun uploadImage(request: RecognitionRequest, image: CompressedImage, fragments: Int): Map<Int, Result<Unit>>

    suspend fun upload(recognitionRequest: RecognitionRequest, image: CompressedImage): Result<Unit>

    // ms
    suspend fun measureDownloadTime(): Long

    suspend fun loadImage(url: String): Result<Unit>
}
