/*
 * Lists the suspend calls to the recognition server. Calls tied to one recognition take its
 * request timestamp as requestId, as RecognitionImageRemoteDataSourceImpl and
 * RecognitionMetricsRemoteDataSourceImpl pass it.
 */
package app.recognition.remote

import api.model.request.CompressedImageRequest
import api.model.request.RecognitionConfigRequest
import api.model.request.RecognitionMetricsRequest
import api.model.request.RecognitionResultRequest
import api.response.RecognitionConfigResponse
import api.response.RecognitionResultResponse
import app.network.NetworkResult

// The recognition server's calls (RecognitionRemoteApiManagerImpl).
interface RecognitionRemoteApi {
    suspend fun getRecognitionResult(requestId: Long, request: RecognitionResultRequest): NetworkResult<RecognitionResultResponse>

    suspend fun sendMetrics(requestId: Long, request: RecognitionMetricsRequest): NetworkResult<Unit>

    /**
     * Returns nothing, so the caller cannot tell whether the setting took effect.
     */
    suspend fun applyCameraSetting(setting: Int, enabled: Boolean)

    /**
     * RecognitionImageRemoteDataSourceImpl.measureDownloadTime times this call together with
     * runSpeedTest.
     */
    suspend fun warmUpCdn(): NetworkResult<Unit>

    suspend fun getRecognitionConfig(requestId: Long, request: RecognitionConfigRequest): NetworkResult<RecognitionConfigResponse>

    suspend fun cancelRecognition(requestId: Long): NetworkResult<Unit>

    /**
     * loadImage passes a full URL here and keeps only whether the call succeeded.
     */
    suspend fun fetchResource(url: String): NetworkResult<Unit>

    /**
     * uploadImage passes the fragment index as mode and the image's name as partName, with a
     * timeout of 30 000 ms for each call.
     */
    suspend fun uploadImageForRecognition(requestId: Long, image: ByteArray, mode: Int, partName: String, contentType: String, timeoutMillis: Long): NetworkResult<Unit>

    suspend fun getUsageStats(): NetworkResult<Unit>

    suspend fun reportFeedback(requestId: Long, request: CompressedImageRequest): NetworkResult<Unit>

    // the network's speed test: 15 KB up to /images/bytes15k
    suspend fun runSpeedTest(): NetworkResult<Unit>

    // the full-size photo of a recognition
    suspend fun uploadBigImage(requestId: Long, image: CompressedImageRequest): NetworkResult<Unit>
}
