/*
 * Wraps the remote recognition API in Result-returning calls for one recognition session. Every
 * call uses the request timestamp as the session id, so the calls of one session must share the
 * same RecognitionRequest. requestConfig sends timing, model and camera data and maps the reply
 * into RecognitionConfig, recognize fetches and maps the result, and cancel ends the session.
 * warmUpModelLoading runs a whole session of its own: it asks for a config, uploads the fragments,
 * then cancels.
 */
package app.recognition.repository

import api.model.request.RecognitionConfigRequest
import api.model.request.RecognitionResultRequest
import api.response.ConfigImageFormat
import app.network.toResult
import app.recognition.PreparedModel
import app.recognition.RecognitionConfig
import app.recognition.RecognitionContent
import app.recognition.RecognitionRequest
import app.recognition.CameraInfo
import app.recognition.CompressedImage
import app.recognition.Resolution
import app.recognition.remote.RecognitionRemoteApi

class RecognitionRepositoryImpl(
    private val recognitionRemoteApiManager: RecognitionRemoteApi
) : RecognitionRemoteDataSource {
    /**
     * The two numeric fields are always sent as 0.0. mapCatching turns a throw from
     * toRecognitionResult, such as NotAMushroom on an empty list, into a failed Result.
     */
    override suspend fun recognize(
        request: RecognitionRequest,
        fragments: Int,
        prem: Boolean,
    ): Result<RecognitionContent> = recognitionRemoteApiManager.getRecognitionResult(
        requestId = request.timestamp,
        request = RecognitionResultRequest(
            fragments,
            0.0,
            0.0,
            prem,
        )
    ).toResult().mapCatching { response -> response.toRecognitionResult() }

    /**
     * A download or upload time equal to -1 is sent as null, and a null cameraInfo gives an empty
     * resolution list.
     */
    override suspend fun requestConfig(
        request: RecognitionRequest,
        model: String,
        prerequisites: PreparedModel,
        cameraInfo: CameraInfo?,
    ): Result<RecognitionConfig> = recognitionRemoteApiManager.getRecognitionConfig(
        requestId = request.timestamp,
        request = RecognitionConfigRequest(
            prerequisites.downloadTime.takeIf { it != -1L },
            prerequisites.uploadTime.takeIf { it != -1L },
            model,
            cameraInfo
                ?.supportedResolutions
                ?.map {
                    RecognitionConfigRequest.CameraResolutionRequest(
                        it.width,
                        it.height,
                    )
                }
                .orEmpty()
        )
    ).toResult().map { config ->
        with(config) {
            // suggestImageLost counts only an explicit true, and a missing modelInfo becomes
            // Unknown rather than null.
            RecognitionConfig(
                imageMaxSide = maxImageSide,
                fragments = fragmentCount,
                imageFileFormat = when (imageFormat) {
                    ConfigImageFormat.JPEG -> RecognitionConfig.Format.JPEG
                    ConfigImageFormat.WEBP -> RecognitionConfig.Format.WEBP
                },
                isSuggestImageLost = suggestImageLost == true,
                limit = limited,
                prerequisites = hasPrerequisites,
                model = modelInfo?.let {
                    RecognitionConfig.RecognitionModelStatus.Loaded(
                        version = it.version,
                        src = it.src,
                        hash = it.hash,
                    )
                } ?: RecognitionConfig.RecognitionModelStatus.Unknown,
                drawResolution = drawSize?.let { size ->
                    Resolution(
                        width = size.width,
                        height = size.height,
                    )
                },
            )
        }
    }

    override suspend fun cancel(request: RecognitionRequest) {
        recognitionRemoteApiManager.cancelRecognition(requestId = request.timestamp)
    }

    // the server loads its model for the bundled test photo, sent under a recognition of its own, then cancelled
    override suspend fun warmUpModelLoading(warmUpRequest: RecognitionRequest, testImage: CompressedImage, imageConfig: RecognitionConfig) {
        val requestId = warmUpRequest.timestamp
        // Each getOrThrow ends the warm-up at the first failure, so the later uploads and the
        // cancel are skipped.
        recognitionRemoteApiManager.getRecognitionConfig(requestId, RecognitionConfigRequest(null, null, null, null)).toResult().getOrThrow()
        // Ceiling division, so that at most fragments chunks cover every byte: 10 bytes and 3
        // fragments give partSize 4, and chunks of 4, 4 and 2.
        val partSize = (testImage.data.size + imageConfig.fragments - 1) / imageConfig.fragments
        testImage.data.toList().chunked(partSize).forEachIndexed { index, part ->
            recognitionRemoteApiManager.uploadImageForRecognition(
                requestId, part.toByteArray(), index, testImage.name, testImage.mediaType, WARM_UP_TIMEOUT_MS,
            ).toResult().getOrThrow()
        }
        recognitionRemoteApiManager.cancelRecognition(requestId)
    }

    private companion object {
        /**
         * Timeout in milliseconds passed to each warm-up fragment upload.
         */
        const val WARM_UP_TIMEOUT_MS = 30_000L
    }
}
