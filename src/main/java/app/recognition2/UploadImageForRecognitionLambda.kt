/*
 * Uploads one image file for recognition, but only while the repository's config state is a remote
 * config; otherwise it fails with the repository's config error. Before uploading it records four
 * metrics: the fixed quality, the upload params, the config's image-lost flag and a start
 * timestamp. It then builds crop and compress settings from the config's image section and hands
 * the file, those settings and that config to the repository's upload call. The upload's result is
 * returned unchanged.
 */
package app.recognition2

import app.image3.CompressionType
import app.image3.CropSize
import app.image3.ImageCropCompressParams
import app.recognition.ImageUploadParams
import app.recognition.RecognitionConfig
import app.recognition.RecognitionMetricType
import app.recognition.RecognitionRequest
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class UploadImageForRecognitionLambda(
    private val repository: RecognitionRepositoryImpl,
    private val request: RecognitionRequest,
    private val params: ImageUploadParams,
    private val file: File,
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        // The config is read once, so the metrics and the compress settings all come from the same
        // snapshot.
        when (val config: RecognitionConfigState = repository._configState.value) {
            is RecognitionConfigState.RemoteConfig -> {
                // log the key metrics of the upload step
                repository.metricsRemote.record(
                    request = request,
                    type = RecognitionMetricType.UPLOAD_QUALITY,
                    value = IMAGE_QUALITY,
                )
                // The params are recorded only for metrics; they are not used to build the
                // compress settings.
                repository.metricsRemote.record(
                    request = request,
                    type = RecognitionMetricType.UPLOAD_PARAMS,
                    value = params,
                )
                repository.metricsRemote.record(
                    request = request,
                    type = RecognitionMetricType.UPLOAD_FLAG,
                    value = config.image.isSuggestImageLost,
                )
                // Only the start time is recorded here; no end metric is recorded after the
                // upload.
                repository.metricsRemote.record(
                    request = request,
                    type = RecognitionMetricType.UPLOAD_START,
                    value = repository.dateRepository.now().timeInMillis,
                )


                // perform actual upload
                val cropSize = CropSize(
                    size = config.image.imageMaxSide,
                )

                // The when covers both formats without an else, so adding a format to the config
                // enum makes this fail to compile until it is mapped.
                val compressionType =
                    when (config.image.imageFileFormat) {
                        RecognitionConfig.Format.JPEG -> CompressionType.JPEG
                        RecognitionConfig.Format.WEBP -> CompressionType.WEBP
                    }

                // The quality is always the fixed constant, 90, whatever the chosen format, and it
                // matches the quality value recorded above.
                val compressParams = ImageCropCompressParams(
                    resizeParams = cropSize,
                    compressionParams = compressionType,
                    quality = IMAGE_QUALITY,
                )

                val uploadResult: Result<Unit> = repository.uploadImageForRecognition(
                    request = request,
                    image = file,
                    compressParams = compressParams,
                    config = config.image,
                )

                // A failed upload comes back as the repository returned it, with no error mapping.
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

// the JPEG/WebP quality of the photo sent for recognition
private const val IMAGE_QUALITY = 90
