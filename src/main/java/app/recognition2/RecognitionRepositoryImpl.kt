/*
 * Manages one recognition session against remote services. It fetches a server config once a
 * cached speed-test result (a PreparedModel) is available, and it can warm up the model with a
 * bundled test image. It also compresses and uploads images, records timing metrics, and queues
 * background uploads of large images. Three state flows carry shared state: the cached
 * PreparedModel, the current config state and the maximum image side. initConfigAndSpeedTest must
 * finish with a RemoteConfig before runUploadBigImageWork does anything, because any other config
 * state makes it return without queuing work.
 */
package app.recognition2

import app.source.ChannelSource
import kotlinx.coroutines.flow.firstOrNull
import app.date.DateRepository
import app.image2.ImageCropUtils
import app.image3.CompressionType
import app.image3.ImageCropCompressParams
import repository.AppInfoRepository
import logging.Logger
import app.recognition.CameraInfo
import app.recognition.CompressedImage
import app.recognition.ImageUploadParams
import app.recognition.PreparedModel
import app.recognition.RecognitionContent
import app.recognition.RecognitionConfig
import app.recognition.RecognitionMetricType
import app.recognition.RecognitionRequest
import app.recognition.error.CameraError
import app.recognition.image.RecognitionImageRemoteDataSource
import app.recognition.metrics.RecognitionMetricsRemoteDataSource
import app.recognition.repository.RecognitionRemoteDataSource
import app.remote.NoInternetException
import app.remote.RemoteHttpException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import recognition.testimage.RecognitionTestImageLocalDataSource
import work.RecognitionWorkDataSource
import java.io.File

class RecognitionRepositoryImpl(
    internal val scope: CoroutineScope,
    internal val recognitionRemoteDataSource: RecognitionRemoteDataSource,
    internal val imageRemote: RecognitionImageRemoteDataSource,
    internal val metricsRemote: RecognitionMetricsRemoteDataSource,
    internal val recognitionTestImageLocalDataSource: RecognitionTestImageLocalDataSource,
    private val recognitionWorkDataSource: RecognitionWorkDataSource,
    private val cameraInfoRepository: ChannelSource,
    private val appInfoRepository: AppInfoRepository,
    internal val dateRepository: DateRepository,
    private val imageCropUtils: ImageCropUtils,
) : RecognitionRepository {

    /**
     * Holds the speed-test result. Only initConfigAndSpeedTest writes it, and nothing here sets it
     * back to null, so the speed test runs at most once per instance unless it fails.
     */
    private val _preparedModelState = MutableStateFlow<PreparedModel?>(null)


    /**
     * Starts as NoConfig. initConfigAndSpeedTest replaces it with a RemoteConfig or an error
     * state, and runUploadBigImageWork reads it.
     */
    internal val _configState = MutableStateFlow<RecognitionConfigState>(RecognitionConfigState.NoConfig)

    /**
     * Defaults to 960 and changes only when a RemoteConfig arrives, so error states leave the last
     * value in place.
     */
    private val _imageMaxSizeState = MutableStateFlow(960)
    override val imageMaxSizeFlow: StateFlow<Int> = _imageMaxSizeState.asStateFlow()

    override suspend fun cancelRecognition(request: RecognitionRequest) {
        recognitionRemoteDataSource.cancel(request)
    }

    override suspend fun initConfigAndSpeedTest(request: RecognitionRequest) {

        // The state is reset first, so readers such as runUploadBigImageWork see no config while a
        // new one loads, rather than a stale one.
        _configState.value = RecognitionConfigState.NoConfig
        // Reuses the cached model if there is one. Otherwise the speed-test block runs inside
        // coroutineScope, which suspends until it and its children finish.
        val speedTestResult: PreparedModel = _preparedModelState.value ?: coroutineScope(RunSpeedTestLambda(this))
        _preparedModelState.value = speedTestResult
        return initConfigAndWarmUp(
            request = request,
            preparedModel = speedTestResult,
        )
    }

    private suspend fun initConfigAndWarmUp(
        request: RecognitionRequest,
        preparedModel: PreparedModel,
    ) {
        // Takes only the first emitted camera info. If the flow completes without emitting, the
        // value is null and is sent to the config request as-is.
        val cameraInfo = cameraInfoRepository.cameraInfoFlow().firstOrNull()
        val newConfigState = loadConfig(
            request = request,
            preparedModelJson = preparedModel,
            cameraInfo = cameraInfo,
        )
        // Error results are stored as states too, so callers can turn them into exceptions later
        // through configError.
        _configState.value = newConfigState
        if (newConfigState is RecognitionConfigState.RemoteConfig) {
            _imageMaxSizeState.value = newConfigState.image.imageMaxSide
            // Warm up the model loading with the bundled test image
            coroutineScope {
                // Warm-up runs only when the config's prerequisites flag is set.
                if (newConfigState.image.prerequisites) {
                    Logger.log("'genModelLoadingWarmUp is on, and model warm up is started")

                    val warmUpRequest = RecognitionRequest(
                        timestamp = dateRepository.now().timeInMillis,
                    )

                    // A failed warm-up is logged and swallowed, so the config stored above stays
                    // in effect.
                    kotlin.runCatching {
                        recognitionRemoteDataSource.warmUpModelLoading(
                            warmUpRequest = warmUpRequest,
                            testImage = recognitionTestImageLocalDataSource.getTestImage(),
                            imageConfig = newConfigState.image,
                        )
                    }.onFailure {
                        Logger.log(it.message.orEmpty())
                    }

                    Logger.log("'genModelLoadingWarmUp is on, and model warm up finished")
                }
            }
        }
    }


    private suspend fun loadConfig(
        request: RecognitionRequest,
        preparedModelJson: PreparedModel,
        cameraInfo: CameraInfo?,
    ): RecognitionConfigState {
        val result: Result<RecognitionConfig> = recognitionRemoteDataSource.requestConfig(
            request = request,
            model = appInfoRepository.getAppVersionName(),
            prerequisites = preparedModelJson,
            cameraInfo = cameraInfo,
        )

        // Maps the result to a state. Success with a Loaded model gives RemoteConfig, and any
        // other model status gives NoConfig. NoInternetException gives NoInternetConnection.
        // RemoteHttpException is split by its cause: Unsupported gives UnsupportedCameraError,
        // ServerError gives ServerError, and anything else gives OtherError.
        return result.fold(
            onSuccess = { image ->

                when (image.model) {
                    is RecognitionConfig.RecognitionModelStatus.Loaded -> {
                        RecognitionConfigState.RemoteConfig(
                            image = image,
                        )
                    }

                    else -> {
                        RecognitionConfigState.NoConfig
                    }
                }
            },
            onFailure = { throwable ->
                when (throwable) {
                    is NoInternetException -> {
                        RecognitionConfigState.RecognitionError.NoInternetConnection
                    }

                    is RemoteHttpException -> {
                        if (throwable.cause is CameraError.Unsupported) {
                            RecognitionConfigState.RecognitionError.UnsupportedCameraError
                        } else if (throwable.cause is CameraError.ServerError) {
                            RecognitionConfigState.RecognitionError.ServerError
                        } else {
                            RecognitionConfigState.RecognitionError.OtherError
                        }
                    }

                    else -> {
                        RecognitionConfigState.RecognitionError.OtherError
                    }
                }
            },
        )
    }

    /**
     * Runs the content lookup on the IO dispatcher. The request, showLess and this repository are
     * passed into the block.
     */
    override suspend fun getRecognitionContent(
        request: RecognitionRequest,
        showLess: Boolean,
    ): Result<RecognitionContent> = withContext(
        Dispatchers.IO,
        GetRecognitionContentLambda(this, request, showLess),
    )

    internal suspend fun fetchRecognitionContent(
        request: RecognitionRequest,
        configState: RecognitionConfigState.RemoteConfig,
        showLess: Boolean,
    ): Result<RecognitionContent> = coroutineScope {
        // Calls the overload that takes recognitionRequest, recognitionConfig and contentFlag. On
        // success, only the first three items are kept; with two items, both stay.
        fetchRecognitionContent(
            recognitionRequest = request,
            recognitionConfig = configState,
            contentFlag = showLess,
        )
    }.map { content ->
        content.copy(items = content.items.take(3))
    }

    override fun runUploadBigImageWork(
        trackingTs: RecognitionRequest,
        imageFile: File,
    ) {
        // Reads the config once, so the log line and the checks below use the same snapshot.
        val configState = _configState.value
        Logger.log("runUploadBigImageWork: trackingTs=$trackingTs imagePath=${imageFile.path} config=${configState}")

        if (configState is RecognitionConfigState.RemoteConfig) {
            // Without a RemoteConfig whose isSuggestImageLost is true, nothing is queued and only
            // the first log line is written.
            if (configState.image.isSuggestImageLost) {
                Logger.log("runUploadBigImageWork: start")
                // The longest side is taken from drawResolution when present, so 1280x720 gives
                // 1280. If drawResolution is absent, imageMaxSide is used.
                recognitionWorkDataSource.enqueue(
                    trackingTs = trackingTs,
                    imageFile = imageFile,
                    maxImageSidePx = configState.image.drawResolution?.let { maxOf(it.width, it.height) } ?: configState.image.imageMaxSide,
                    compressionParams = when (configState.image.imageFileFormat) {
                        RecognitionConfig.Format.JPEG -> CompressionType.JPEG
                        RecognitionConfig.Format.WEBP -> CompressionType.WEBP
                    },
                )
            }
        }
    }

    /**
     * Moves to the IO dispatcher and hands the request, params and file to the upload block. That
     * block calls uploadImageForRecognition.
     */
    override suspend fun uploadObjectImageForRecognition(
        request: RecognitionRequest,
        image: File,
        params: ImageUploadParams,
    ): Result<Unit> = withContext(
        Dispatchers.IO,
        UploadImageForRecognitionLambda(this, request, params, image),
    )

    internal suspend fun uploadImageForRecognition(
        request: RecognitionRequest,
        image: File,
        compressParams: ImageCropCompressParams,
        config: RecognitionConfig,
    ): Result<Unit> {
        val imagePath = image.path

        // Encodes the whole file, with no crop region, using the given compression params. A null
        // result ends the call with a failure carrying an IllegalStateException, before any metric
        // is recorded or any upload starts.
        val bytes = imageCropUtils.cropToBytes(
            filePath = imagePath, cropRegion = null,
            compressParams = compressParams,
        ) ?: return Result.failure(
            IllegalStateException(
                "Can't get bitmap bytes for upload for: ${image.path}"
            )
        )

        val compressedImage = CompressedImage(
            name = image.name,
            mediaType = compressParams.compressionParams.mediaType,
            data = bytes,
        )

        // The UploadImage metric is stamped with the current time before the upload begins, so it
        // marks the start of the upload.
        metricsRemote.record(
            request = request,
            type = RecognitionMetricType.UploadImage,
            value = dateRepository.now().timeInMillis,
        )

        // Uploads for each of the config's fragments. The first failed result, in map iteration
        // order, is returned. If every entry succeeded, or the map is empty, the result is
        // success.
        return imageRemote.uploadImage(
            request = request,
            image = compressedImage,
            fragments = config.fragments,
        ).values.firstOrNull { it.isFailure } ?: Result.success(Unit)
    }

    /**
     * Records the current time as the RecognitionResult metric for this request.
     */
    override suspend fun recordMetrics(request: RecognitionRequest) {
        metricsRemote.record(
            request = request,
            type = RecognitionMetricType.RecognitionResult,
            value = dateRepository.now().timeInMillis,
        )
    }

    /**
     * Turns a non-success config state into a throwable that can be returned to callers.
     */
    internal fun configError(configState: RecognitionConfigState): Throwable {
        return when (configState) {
            // NoConfig and OtherError both map to CameraError.Unknown.
            RecognitionConfigState.NoConfig,
            RecognitionConfigState.RecognitionError.OtherError -> {
                CameraError.Unknown("Other error")
            }

            RecognitionConfigState.RecognitionError.ServerError -> {
                CameraError.ServerError("Server error")
            }

            RecognitionConfigState.RecognitionError.UnsupportedCameraError -> {
                CameraError.Unsupported("UnsupportedCamera")
            }

            RecognitionConfigState.RecognitionError.NoInternetConnection -> {
                NoInternetException(null)
            }

            is RecognitionConfigState.RemoteConfig -> {
                // error throws an IllegalStateException here rather than returning a value, so
                // callers must pass only non-RemoteConfig states.
                error(
                    message = "Config has received",
                )
            }
        }
    }
}
