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
import app.recognition.remote.RecognitionRemoteApi

class RecognitionRepositoryImpl(
    private val recognitionRemoteApiManager: RecognitionRemoteApi
) : RecognitionRemoteDataSource {
    override suspend fun recognize(
        request: RecognitionRequest,
        fragments: Int,
        prem: Boolean,
    ): Result<RecognitionContent> = recognitionRemoteApiManager.postResult(
        trackingTs = request.trackingTs,
        request = RecognitionResultRequest(
            fragments,
            0.0,
            0.0,
            prem,
        )
    ).toResult().mapCatching { response -> response.toRecognitionResult() }

    override suspend fun requestConfig(
        request: RecognitionRequest,
        model: String,
        prerequisites: PreparedModel,
        cameraInfo: CameraInfo?,
    ): Result<RecognitionConfig> = recognitionRemoteApiManager.postConfig(
        trackingTs = request.trackingTs,
        request = RecognitionConfigRequest(
            prerequisites.modelVersion.takeIf { it != -1L },
            prerequisites.modelTimestamp.takeIf { it != -1L },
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
                    RecognitionConfig.Resolution(
                        width = size.width,
                        height = size.height,
                    )
                },
            )
        }
    }

    override suspend fun cancel(request: RecognitionRequest) {
        recognitionRemoteApiManager.cancelRecognition(trackingTs = request.trackingTs)
    }
}
