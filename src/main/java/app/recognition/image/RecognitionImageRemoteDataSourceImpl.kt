/*
 * Sends recognition photos and network probes through RecognitionRemoteApi, passing the request
 * timestamp with each call that belongs to a recognition.
 */
package app.recognition.image

import api.model.request.CompressedImageRequest
import app.network.toResult
import app.recognition.CompressedImage
import app.recognition.RecognitionRequest
import app.recognition.remote.RecognitionRemoteApi
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class RecognitionImageRemoteDataSourceImpl(
    private val recognitionRemoteApi: RecognitionRemoteApi,
) : RecognitionImageRemoteDataSource {

    // the photo cut in `fragments` parts, sent side by side; the server joins them by their index
    override suspend fun uploadImage(
        request: RecognitionRequest,
        image: CompressedImage,
        fragments: Int,
    ): Map<Int, Result<Unit>> = coroutineScope {
        // Ceiling division: 10 bytes in 3 fragments gives parts of 4 bytes, covering 0–4, 4–8 and
        // 8–10. fragments must be positive, because zero divides by zero.
        val partSize = (image.data.size + fragments - 1) / fragments
        (0 until fragments).map { index ->
            async {
                // minOf keeps each range inside the array, so surplus fragments are empty: 3 bytes
                // in 4 fragments gives three 1-byte parts and an empty last one.
                val part = image.data.copyOfRange(minOf(index * partSize, image.data.size), minOf((index + 1) * partSize, image.data.size))
                // The index goes out as the mode argument. If any upload throws, coroutineScope
                // cancels the other uploads and rethrows, so the map exists only when every call
                // has returned.
                index to recognitionRemoteApi.uploadImageForRecognition(
                    request.timestamp, part, index, image.name, image.mediaType, UPLOAD_TIMEOUT_MS,
                ).toResult()
            }
        }.awaitAll().toMap()
    }

    override suspend fun upload(recognitionRequest: RecognitionRequest, image: CompressedImage): Result<Unit> =
        recognitionRemoteApi.uploadBigImage(
            recognitionRequest.timestamp,
            CompressedImageRequest(image.data, image.name, image.mediaType),
        ).toResult()

    override suspend fun measureDownloadTime(): Long = measureTimeMillis {
        recognitionRemoteApi.runSpeedTest()
        recognitionRemoteApi.warmUpCdn()
    }

    override suspend fun loadImage(url: String): Result<Unit> = recognitionRemoteApi.fetchResource(url).toResult()

    private companion object {
        const val UPLOAD_TIMEOUT_MS = 30_000L
    }
}
