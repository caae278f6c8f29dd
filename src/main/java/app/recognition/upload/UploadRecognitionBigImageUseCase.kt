package app.recognition.upload

import app.image3.CompressionType
import app.recognition.RecognitionRequest
import java.io.File

// Sends the full-size photo of a recognition (POST /images/big-image).
interface UploadRecognitionBigImageUseCase {
    suspend operator fun invoke(
        recognitionRequest: RecognitionRequest,
        file: File,
        resolution: Int,
        compressionType: CompressionType,
    ): Result<Unit>
}
