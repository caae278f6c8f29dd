package app.recognition2

import app.camera.CameraInfoRepository
import app.date.DateRepository
import app.image2.ImageCropUtils
import app.image3.CompressionType
import app.image3.ImageCropCompressParams
import repository.AppInfoRepository
import app.log.Logger
import app.recognition.CameraInfo
import app.recognition.CompressedImage
import app.recognition.ImageUploadParams
import app.recognition.PreparedModel
import app.recognition.RecognitionContent
import app.recognition.RecognitionImage
import app.recognition.RecognitionMetricType
import app.recognition.RecognitionRequest
import app.recognition.error.RecognitionException
import app.recognition.image.RecognitionImageRemoteDataSource
import app.recognition.metrics.RecognitionMetricsRemoteDataSource
import app.recognition.repository.RecognitionRemoteDataSource
import app.remote.NoInternetException
import app.remote.RemoteHttpException
import app.remote.cause.ServerErrorCause
import app.remote.cause.UnsupportedCameraCause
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
    private val scope: CoroutineScope,
    private val recognitionRemoteDataSource: RecognitionRemoteDataSource,
    private val recognitionImageRemoteDataSource: RecognitionImageRemoteDataSource,
    private val recognitionMetricsRemoteDataSource: RecognitionMetricsRemoteDataSource,
    private val recognitionTestImageLocalDataSource: RecognitionTestImageLocalDataSource,
    private val recognitionWorkDataSource: RecognitionWorkDataSource,
    private val cameraInfoRepository: CameraInfoRepository,
    private val appInfoRepository: AppInfoRepository,
    private val dateRepository: DateRepository,
    private val imageCropUtils: ImageCropUtils,
) : RecognitionRepository {

    private val _preparedModelState = MutableStateFlow<PreparedModel?>(null)


    private val _configState = MutableStateFlow<RecognitionConfigState>(RecognitionConfigState.NoConfig)

    private val _imageMaxSizeState = MutableStateFlow(960)
    override val imageMaxSizeFlow: StateFlow<Int> = _imageMaxSizeState.asStateFlow()

    override suspend fun cancelRecognition(request: RecognitionRequest) {
        recognitionRemoteDataSource.cancel(request)
    }

    override suspend fun initConfigAndSpeedTest(request: RecognitionRequest) {

        _configState.value = RecognitionConfigState.NoConfig
        val speedTestResult: PreparedModel = _preparedModelState.value ?: coroutineScope {
            recognitionRemoteDataSource.runSpeedTest()
        }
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
        val cameraInfo = cameraInfoRepository.state.cameraInfo.value
        val newConfigState = loadConfig(
            request = request,
            preparedModelJson = preparedModel,
            cameraInfo = cameraInfo,
        )
        _configState.value = newConfigState
        if (newConfigState is RecognitionConfigState.RemoteConfig) {
            _imageMaxSizeState.value = newConfigState.androidConfig.maxImageSize
            // Warm up the model loading with the bundled test image
            coroutineScope {
                if (newConfigState.androidConfig.genModelLoadingWarmUp) {
                    Logger.log("'genModelLoadingWarmUp is on, and model warm up is started")

                    val warmUpRequest = RecognitionRequest(
                        trackingTs = dateRepository.now().timeInMillis,
                        requestId = dateRepository.now().timeInMillis.toString()
                    )

                    kotlin.runCatching {
                        recognitionRemoteDataSource.warmUpModelLoading(
                            warmUpRequest = warmUpRequest,
                            testImage = recognitionTestImageLocalDataSource.getTestImage(),
                            imageConfig = newConfigState,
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
        val result: Result<RecognitionImage> = recognitionRemoteDataSource.fetchConfig(
            recognitionRequest = request,
            appVersionName = appInfoRepository.versionName,
            preparedModel = preparedModelJson,
            cameraInfo = cameraInfo,
        )

        return result.fold(
            onSuccess = { image ->

                when (val status = image.status) {
                    is RecognitionImage.RecognitionModelStatus.Ready -> {
                        RecognitionConfigState.RemoteConfig(
                            image = image,
                            androidConfig = status,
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
                        if (throwable.cause is UnsupportedCameraCause) {
                            RecognitionConfigState.RecognitionError.UnsupportedCameraError
                        } else if (throwable.cause is ServerErrorCause) {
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
        recognitionRemoteDataSource.fetchRecognitionContent(
            request = request,
            imageConfig = configState,
            showLess = showLess,
        )
    }.map { content ->
        content.copy(items = content.items.take(3))
    }

    override fun runUploadBigImageWork(
        trackingTs: RecognitionRequest,
        imageFile: File,
    ) {
        val configState = _configState.value
        Logger.log("runUploadBigImageWork: trackingTs=$trackingTs imagePath=${imageFile.path} config=${configState}")

        if (configState is RecognitionConfigState.RemoteConfig) {
            if (configState.androidConfig.bigImageUpload) {
                Logger.log("runUploadBigImageWork: start")
                recognitionWorkDataSource.enqueueUpload(
                    trackingTs = trackingTs,
                    imageFile = imageFile,
                    chunkSizeBytes = configState.androidConfig.uploadChunkSize,
                    compressionType = when (configState.image.imageFormat) {
                        RecognitionImage.ImageFormat.JPEG -> CompressionType.JPEG
                        RecognitionImage.ImageFormat.WEBP -> CompressionType.WEBP
                    },
                )
            }
        }
    }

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
        config: RecognitionImage,
    ): Result<Unit> {
        val imagePath = image.path

        val bytes = imageCropUtils.compressImage(
            imagePath = imagePath,
            params = compressParams,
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

        recognitionMetricsRemoteDataSource.recordMetric(
            request = request,
            metricType = RecognitionMetricType.UploadImage,
            timestamp = dateRepository.now().timeInMillis,
        )

        return recognitionImageRemoteDataSource.uploadImage(
            request = request,
            image = compressedImage,
            imageQuality = config.quality,
        ).values.firstOrNull { it.isFailure } ?: Result.success(Unit)
    }

    override suspend fun recordMetrics(request: RecognitionRequest) {
        recognitionMetricsRemoteDataSource.recordMetric(
            request = request,
            metricType = RecognitionMetricType.RecognitionResult,
            timestamp = dateRepository.now().timeInMillis,
        )
    }

    internal fun configError(configState: RecognitionConfigState): Throwable {
        return when (configState) {
            RecognitionConfigState.NoConfig,
            RecognitionConfigState.RecognitionError.OtherError -> {
                RecognitionException.OtherError()
            }

            RecognitionConfigState.RecognitionError.ServerError -> {
                RecognitionException.ServerError()
            }

            RecognitionConfigState.RecognitionError.UnsupportedCameraError -> {
                RecognitionException.UnsupportedCamera()
            }

            RecognitionConfigState.RecognitionError.NoInternetConnection -> {
                NoInternetException(null)
            }

            is RecognitionConfigState.RemoteConfig -> {
                error(
                    message = "Config has received",
                )
            }
        }
    }
}
