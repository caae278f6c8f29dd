package app.recognition2

import app.image3.CompressionType
import app.image3.CropSize
import app.image3.ImageCropCompressParams
import app.recognition.ImageUploadParams
import app.recognition.RecognitionImageConfig
import app.recognition.RecognitionMetricType
import app.recognition.RecognitionRequest
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class UploadImageForRecognitionLambda(
    private val repository: RecognitionRepositoryImpl,
    private val request: RecognitionRequest,
    private val params: ImageUploadParams,
    private val file: File,
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        when (val config: RecognitionConfigState = repository.config.value) {
            is RecognitionConfigState.RemoteConfig -> {
                // log the key metrics of the upload step
                repository.metricsRemote.record(
                    request = request,
                    type = RecognitionMetricType.UPLOAD_QUALITY,
                    value = config.image.quality,
                )
                repository.metricsRemote.record(
                    request = request,
                    type = RecognitionMetricType.UPLOAD_PARAMS,
                    value = params,
                )
                repository.metricsRemote.record(
                    request = request,
                    type = RecognitionMetricType.UPLOAD_FLAG,
                    value = config.image.enabled,
                )
                repository.metricsRemote.record(
                    request = request,
                    type = RecognitionMetricType.UPLOAD_START,
                    value = repository.dateRepository.now().timeInMillis,
                )


                // perform actual upload
                val cropSize = CropSize(
                    maxSize = config.android.quality,
                )

                val compressionType =
                    when (config.image.compression) {
                        RecognitionImageConfig.Compression.JPEG -> CompressionType.JPEG
                        RecognitionImageConfig.Compression.WEBP -> CompressionType.WEBP
                    }

                val compressParams = ImageCropCompressParams(
                    cropSize = cropSize,
                    compressionType = compressionType,
                    compressionQuality = config.image.quality,
                )

                val uploadResult: Result<Any?> = repository.uploadImage(
                    request = request,
                    file = file,
                    compressParams = compressParams,
                    uploadParams = config.image,
                )

                return uploadResult
            }

            else -> {
                return Result.failure(
                    repository.configError(config)
                )
            }
        }


    }
}
