package recognition.testimage

import app.recognition.CompressedImage

// The bundled test photo (assets/test.jpg): the device's speed test and the model's warm-up.
interface RecognitionTestImageLocalDataSource {
    // ms to compress it
    suspend fun getTimeMsCompressTestImage(): Long

    suspend fun getTestImage(): CompressedImage
}
