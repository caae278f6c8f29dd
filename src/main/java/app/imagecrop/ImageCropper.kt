/*
 * Crops an image file to a rectangle, decodes the cropped bytes into a Bitmap and saves that
 * bitmap for the target region through the files data source. The crop, the decode and the save
 * each run inside measureTimedValue, so each duration is logged without changing its result. The
 * File returned by saveBitmap is passed straight back to the caller.
 */
package app.imagecrop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import model.CropRegion
import app.files.FilesLocalDataSource
import app.image2.ImageCropUtils
import app.image3.CompressionType
import app.image3.CropSize
import app.image3.ImageCropCompressParams
import logging.Logger
import app.repository.UserSettingsRepository
import java.io.File
import kotlin.time.measureTimedValue

class ImageCropper(
    private val imageCropUtils: ImageCropUtils,
    private val filesLocalDataSource: FilesLocalDataSource,
    private val userSettingsRepository: UserSettingsRepository,
) : ImageCropService {
    override suspend fun cropAndSave(
        sourcePath: String,
        minSide: Int,
        cropRect: Rect,
        target: CropRegion,
        compressionType: CompressionType,
    ): File? {
        // Quality is fixed at 100, and the caller's minSide goes into CropSize as the resize rule.
        val params = ImageCropCompressParams(
            resizeParams = CropSize(minSide),
            compressionParams = compressionType,
            quality = 100,
        )

        Logger.d("minSide=$minSide cropRegion=$cropRect params=$params")
        val cropAndCompressToBytesResult = measureTimedValue {
            imageCropUtils.cropToBytes(sourcePath, cropRect, params)
        }
        Logger.d("cropAndCompressToBytes: ${cropAndCompressToBytesResult.duration.inWholeMilliseconds} ms")

        // A null crop result becomes an empty array. decodeByteArray then returns null, so
        // saveBitmap receives a null bitmap.
        val croppedBytes = cropAndCompressToBytesResult.value ?: ByteArray(0)
        val bitmapFactoryResult = measureTimedValue {
            BitmapFactory.decodeByteArray(croppedBytes, 0, croppedBytes.size)
        }
        Logger.d("BitmapFactory.decodeByteArray: ${bitmapFactoryResult.duration.inWholeMilliseconds} ms")

        // The media type and format both come from the same compressionType used for cropping,
        // which keeps the saved file consistent with the crop settings.
        val saveBitmapToFileResult = measureTimedValue {
            filesLocalDataSource.saveBitmap(
                target,
                bitmapFactoryResult.value,
                compressionType.mediaType,
                compressionType.format
            )
        }
        Logger.d("saveBitmapToFile: ${saveBitmapToFileResult.duration.inWholeMilliseconds} ms")
        return saveBitmapToFileResult.value
    }
}
