/*
 * Prepares and uploads a recognition image. The file at file.path is cropped and compressed to
 * bytes by ImageCropUtils, wrapped in a CompressedImage named after the file with the compression
 * type's media type, and sent with the request through RecognitionImageRemoteDataSource. If no
 * bytes come back, it returns a Result.failure holding an IllegalStateException and no upload
 * happens. Otherwise the data source's Result is returned as is.
 */
package app.recognition.upload

import app.image2.ImageCropUtils
import app.image3.CompressionType
import app.image3.CropSize
import app.image3.ImageCropCompressParams
import app.recognition.CompressedImage
import app.recognition.RecognitionRequest
import app.recognition.image.RecognitionImageRemoteDataSource
import java.io.File

class UploadRecognitionBigImageUseCaseImpl(
    private val recognitionImageRemoteDataSource: RecognitionImageRemoteDataSource,
    private val imageCropUtils: ImageCropUtils,
) : UploadRecognitionBigImageUseCase {

    override suspend fun invoke(
        recognitionRequest: RecognitionRequest,
        file: File,
        resolution: Int,
        compressionType: CompressionType,
    ): Result<Unit> {
        // Quality is fixed at 85 for every call; only the CropSize resolution and the compression
        // type vary.
        val imageCropCompressParams = ImageCropCompressParams(
            resizeParams = CropSize(resolution),
            compressionParams = compressionType,
            quality = 85,
        )
        // The second cropToBytes argument is always null here. A null return ends the call before
        // any network work.
        val bitmapBytes = imageCropUtils.cropToBytes(
            file.path,
            null,
            imageCropCompressParams,
        ) ?: return Result.failure(IllegalStateException("Can't get bitmap bytes for upload for: $file"))
        val compressedImage = CompressedImage(
            name = file.name,
            mediaType = compressionType.mediaType,
            data = bitmapBytes,
        )
        return recognitionImageRemoteDataSource.upload(recognitionRequest, compressedImage)
    }

}
