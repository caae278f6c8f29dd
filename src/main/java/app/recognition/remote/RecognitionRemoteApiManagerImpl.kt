/*
 * Wraps the main and recognizer API services so that each remote recognition call returns a
 * NetworkResult. Most calls go through makeAuthorizedRequest, using the token controller exposed
 * as api, while CDN warm-up and resource fetches use plain makeRequest. The result and config
 * calls rewrite error results: a 415 body is parsed for a cause code that selects a typed error,
 * and timeouts or server errors get their own error types. Uploads build a multipart part and run
 * a coroutine helper under a timeout.
 */
package app.recognition.remote

import app.network.NetworkResult
import api.model.request.CompressedImageRequest
import api.model.request.RecognitionMetricsRequest
import api.model.request.RecognitionConfigRequest
import api.model.request.RecognitionResultRequest
import api.response.RecognitionConfigResponse
import api.response.RecognitionResultResponse
import app.recognition.error.CameraError
import app.recognition.error.RecognitionError
import app.recognition.error.TimeoutError
import app.recognition.error.UploadError
import app.remote.api.MainApiService
import app.remote.api.RecognizerResultApi
import app.security.AuthorizedRequests
import app.security.makeRequest
import app.security.TokenUpdateController
import java.net.SocketTimeoutException
import kotlin.random.Random
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class RecognitionRemoteApiManagerImpl(private val tokenUpdateController: TokenUpdateController, internal val mushroomServiceApi: MainApiService, internal val recognitionServiceApi: RecognizerResultApi, internal val warmUpManager: ClientWrapper, internal val cdnUrl: String) : RecognitionRemoteApi, AuthorizedRequests {
    /**
     * Exposes the constructor's token controller as the api member that AuthorizedRequests
     * requires.
     */
    override val api: TokenUpdateController
        get() = tokenUpdateController

    /**
     * Built once by plain concatenation, so a cdnUrl that ends in a slash would produce a double
     * slash in the path.
     */
    private val cdnSampleUrl = cdnUrl + "/obj-image/wiki/sample-image?size=Sx2"

    internal fun createBinaryBody(): RequestBody {
        // Each call makes a fresh 15 * 1024 = 15360 byte random payload, and the whole array
        // becomes the octet-stream body.
        val byteArray = Random.Default.nextBytes(15 * 1024)
        val mediaType = "application/octet-stream".toMediaType()
        return byteArray.toRequestBody(mediaType, 0, byteArray.size)
    }

    override suspend fun getRecognitionResult(requestId: Long, request: RecognitionResultRequest): NetworkResult<RecognitionResultResponse> {
        val result = makeAuthorizedRequest(false) { recognitionServiceApi.postResult(requestId, request) }
        // A client-side socket timeout is turned into a RemoteError with code 412, which is the
        // same shape as the server 412 case below, so callers get one timeout form.
        if (result is NetworkResult.Failure && result.cause is SocketTimeoutException) {
            return NetworkResult.RemoteError(412, null, null, TimeoutError())
        }
        if (result is NetworkResult.RemoteError) {
            if (result.code == 415) {
                // If the body is missing, not JSON, or has no "cause" key, the raw body (or "")
                // comes back. That text rarely matches an issue code, so it falls to UNKNOWN.
                val cause = extractJsonField(result.errorBody, "cause")
                val issue = RecognitionResultResponse.Issue.entries.firstOrNull { it.code == cause } ?: RecognitionResultResponse.Issue.UNKNOWN
                // Issues are mapped by declaration order; the last one keeps the original cause
                val throwable: Throwable = when (issue.ordinal) {
                    0 -> RecognitionError.Blur("blur")
                    1 -> RecognitionError.Dark("dark")
                    2 -> RecognitionError.Light("light")
                    3 -> RecognitionError.Size("size")
                    4 -> result.cause
                    else -> throw NoWhenBranchMatchedException()
                }
                // Only the throwable is replaced; the code, message and error body stay as the
                // server sent them.
                return result.copy(result.code, result.message, result.errorBody, throwable)
            }
            // A server-side 412 gets the same TimeoutError as a socket timeout.
            if (result.code == 412) {
                return result.copy(result.code, result.message, result.errorBody, TimeoutError())
            }
        }
        // Successes and every other error pass through unchanged.
        return result
    }

    override suspend fun sendMetrics(requestId: Long, request: RecognitionMetricsRequest): NetworkResult<Unit> {
        return makeAuthorizedRequest(false) { mushroomServiceApi.postMetric(requestId, request) }
    }

    override suspend fun applyCameraSetting(setting: Int, enabled: Boolean) {
        // coroutineScope suspends until every child the helper starts in the given scope has
        // finished, so warm-up work is complete before this returns.
        coroutineScope { WarmUpRecognitionCoroutine(this@RecognitionRemoteApiManagerImpl, setting, enabled)(this) }
    }

    override suspend fun warmUpCdn(): NetworkResult<Unit> {
        // This runs without the authorization wrapper, so no token handling is applied to the CDN
        // sample fetch.
        return makeRequest { mushroomServiceApi.getByUrl(cdnSampleUrl) }
    }

    override suspend fun getRecognitionConfig(requestId: Long, request: RecognitionConfigRequest): NetworkResult<RecognitionConfigResponse> {
        val result = makeAuthorizedRequest(false) { mushroomServiceApi.postConfig(requestId, request) }
        // 415 is checked first and returns, so the 5xx branch below never sees it.
        if (result is NetworkResult.RemoteError && result.code == 415) {
            val errorBody = result.errorBody
            val jsonField = extractJsonField(errorBody, "cause")
            // An unmatched or unparsable cause falls back to UNKNOWN rather than failing.
            val cameraIssue = RecognitionConfigResponse.CameraIssue.entries.firstOrNull { it.code == jsonField } ?: RecognitionConfigResponse.CameraIssue.UNKNOWN
            // Camera issues are mapped by declaration order
            val cameraError: CameraError = when (cameraIssue.ordinal) {
                0 -> CameraError.Unsupported("UnsupportedCamera")
                1 -> CameraError.Unknown("Unknown")
                else -> throw NoWhenBranchMatchedException()
            }
            return result.copy(result.code, result.message, result.errorBody, cameraError)
        }
        if (result is NetworkResult.RemoteError) {
            val code = result.code
            // The range is inclusive, so 500 and 599 both map to ServerError, and 503, for
            // example, does too; 4xx codes other than 415 pass through.
            if (code in 500..599) {
                return result.copy(result.code, result.message, result.errorBody, CameraError.ServerError("Server 5xx error"))
            }
        }
        return result
    }

    override suspend fun cancelRecognition(requestId: Long): NetworkResult<Unit> {
        return makeAuthorizedRequest(false) { mushroomServiceApi.cancelRecognition(requestId) }
    }

    override suspend fun fetchResource(url: String): NetworkResult<Unit> {
        // Fetches an arbitrary URL without authorization and keeps only the status; any body is
        // discarded as Unit.
        return makeRequest { mushroomServiceApi.getByUrl(url) }
    }

    override suspend fun uploadImageForRecognition(requestId: Long, image: ByteArray, mode: Int, partName: String, contentType: String, timeoutMillis: Long): NetworkResult<Unit> {
        // OkHttp's toMediaType throws IllegalArgumentException for a malformed contentType, before
        // any network work starts.
        val mediaType = contentType.toMediaType()
        // partName serves as both the form field name and the filename.
        val part = MultipartBody.Part.createFormData(partName, partName, image.toRequestBody(mediaType, 0, image.size))
        // If the time runs out, withTimeoutOrNull cancels the upload block and yields null. A
        // timeoutMillis of zero or less yields null without uploading.
        val result = withTimeoutOrNull(timeoutMillis) { UploadImageForRecognitionCoroutine(this@RecognitionRemoteApiManagerImpl, requestId, mode, part)(this) }
        // A timed out upload yields no result
        return result ?: NetworkResult.Failure.UnknownFailure(UploadError())
    }

    override suspend fun getUsageStats(): NetworkResult<Unit> {
        return makeAuthorizedRequest(false) { mushroomServiceApi.getUsageStats() }
    }

    override suspend fun reportFeedback(requestId: Long, request: CompressedImageRequest): NetworkResult<Unit> {
        return makeAuthorizedRequest(false) { mushroomServiceApi.reportFeedback(requestId, request) }
    }

    override suspend fun runSpeedTest(): NetworkResult<Unit> {
        return makeAuthorizedRequest(false) { RunTestRequestCoroutine(this)() }
    }

    override suspend fun uploadBigImage(requestId: Long, image: CompressedImageRequest): NetworkResult<Unit> {
        return makeAuthorizedRequest(false) { UploadBigImageCoroutine(this, requestId, image)() }
    }

    /**
     * A null body becomes "". With a null key the body is returned as is. If the JSON is invalid
     * or the key is missing, the exception is printed and the raw body is returned. For example,
     * {"cause":"x"} with key "cause" gives "x".
     */
    private fun extractJsonField(body: String?, key: String? = null): String {
        var value = body ?: ""
        if (key != null) {
            try {
                value = JSONObject(value).getString(key)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return value
    }
}
