/*
 * Crops a square from an image file, downsamples and orients it, then compresses it to bytes.
 * cropToBytes inverts the orientation matrix to map the requested square from displayed
 * (EXIF-oriented) coordinates back to the file's stored pixel grid. It decodes just that region at
 * a power-of-two sample size. One createBitmap call then applies orientation plus any scaling to
 * the target size. The region decoder and the pre-transform bitmap are recycled once no longer
 * read. decodeToBytes re-encodes the whole image with no crop, scaling or orientation.
 */
package app.image2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.util.Size
import app.image3.DecodedCropRegion
import app.image3.ImageCropCompressParams
import app.image3.ImageSource
import app.image3.ImageSource.FilePath
import app.image3.ImageSource.StreamSource
import imageutils.compress
import imageutils.toSize
import logging.Logger
import kotlin.math.max
import kotlin.math.min

/**
 * imageSizeUtils supplies the stored dimensions used to build the orientation matrix and to clamp
 * the crop.
 */
class RegionImageCropper(
    private val imageSizeUtils: ImageSizeUtils
) : ImageCropUtils {
    override fun cropToBytes(
        filePath: String,
        cropRegion: Rect?,
        compressParams: ImageCropCompressParams
    ): ByteArray? {
        // Start of the decoding time logged after scaling.
        val decodeStartTime = System.currentTimeMillis()
        val decodeSource: ImageSource = FilePath(filePath)
        val sizeParams = compressParams.resizeParams
        // This value only bounds the sample-size search; the final scale uses resizeParams.size
        // directly.
        val minSize = Size(sizeParams.size, sizeParams.size)
        // cropRegion is in displayed coordinates; null means crop the largest centered square.
        require(cropRegion == null || cropRegion.width() == cropRegion.height()) {
            "cropRegion parameter must be either null or a square rectangle: $cropRegion size=${cropRegion?.toSize()}"
        }
        val decodedCropRegion = when (decodeSource) {
            is StreamSource -> {
                TODO()
            }
            is FilePath -> {
                // If no decoder can be created, the call returns null before any bitmap exists.
                val decoder = BitmapRegionDecoder.newInstance(decodeSource.filepath, false) ?: return null
                // These are the stored, unrotated dimensions, the grid the region decoder works
                // in.
                val sourceSize = imageSizeUtils.getSizeFromBounds(decodeSource)
                val decodeOrientation = when (decodeSource) {
                    is StreamSource -> TODO()
                    is FilePath -> {
                        val exifReader = ExifInterface(decodeSource.filepath)
                        exifReader.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            0
                        )
                    }
                }
                // Maps stored pixel coordinates to displayed ones, using the same per-orientation
                // transforms as ImageSizeReader.getExifSize.
                val decodeOrientationMatrix = when (decodeSource) {
                    is StreamSource -> TODO()
                    is FilePath -> {
                        Matrix().apply {
                            when (decodeOrientation) {
                                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                                    postScale(-1f, 1f)
                                    postTranslate(sourceSize.width.toFloat(), 0f)
                                }

                                ExifInterface.ORIENTATION_ROTATE_180 -> {
                                    postRotate(180f)
                                    postTranslate(
                                        sourceSize.width.toFloat(),
                                        sourceSize.height.toFloat()
                                    )
                                }

                                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                                    postScale(1f, -1f)
                                    postTranslate(0f, sourceSize.height.toFloat())
                                }

                                ExifInterface.ORIENTATION_TRANSPOSE -> {
                                    postRotate(90f)
                                    postScale(-1f, 1f)
                                }

                                ExifInterface.ORIENTATION_ROTATE_90 -> {
                                    postRotate(90f)
                                    postTranslate(sourceSize.height.toFloat(), 0f)
                                }

                                ExifInterface.ORIENTATION_TRANSVERSE -> {
                                    postRotate(-90f)
                                    postScale(-1f, 1f)
                                    postTranslate(
                                        sourceSize.height.toFloat(),
                                        sourceSize.width.toFloat()
                                    )
                                }

                                ExifInterface.ORIENTATION_ROTATE_270 -> {
                                    postRotate(270f)
                                    postTranslate(0f, sourceSize.width.toFloat())
                                }
                            }
                        }
                    }
                }
                // Example: 4000x3000 stored with ROTATE_90 (displayed 3000x4000) sends crop
                // (0,0,1000,1000) through the inverse to (0,2000,1000,3000).
                val nonOrientedCropRegion = cropRegion?.let {
                    Matrix().let {
                        check(decodeOrientationMatrix.invert(it)) { "matrix cannot be inverted" }
                        val r = RectF(cropRegion)
                        it.mapRect(r)
                        val r2 = Rect()
                        r.roundOut(r2)
                        // Left and top are clamped at 0, and the side is shortened so the square
                        // stays inside the source. Taking the smaller mapped side keeps the result
                        // square after rounding.
                        val left = max(r2.left, 0)
                        val top = max(r2.top, 0)
                        var size = min(r2.width(), r2.height())
                        if (left + size > sourceSize.width) {
                            size = sourceSize.width - left
                        }
                        if (top + size > sourceSize.height) {
                            size = sourceSize.height - top
                        }
                        Rect(left, top, left + size, top + size)
                    }
                } ?: run {
                    // Default crop, e.g. 4000x3000 gives side 3000 at left 500, top 0.
                    val size = min(sourceSize.width, sourceSize.height)
                    val left = (sourceSize.width - size) / 2
                    val top = (sourceSize.height - size) / 2
                    Rect(left, top, left + size, top + size)
                }
                // Largest power-of-two sample size that keeps the decoded region at least minSize
                val regionSize = nonOrientedCropRegion.toSize()
                // Example: a 3000 region with minSize 480 passes at 1500 (power 2) and 750 (power
                // 4), then fails at 375. It decodes at inSampleSize 4, about 750 pixels a side.
                var power = 1
                while (regionSize.width / (2 * power) >= minSize.width && regionSize.height / (2 * power) >= minSize.height) {
                    power *= 2
                }
                val options = BitmapFactory.Options().apply {
                    inSampleSize = power
                }
                // Only the region is decoded, already downsampled, so the full-resolution image
                // isn't decoded.
                val originalBitmap = decoder.decodeRegion(
                    nonOrientedCropRegion,
                    options
                )
                Logger.tag("ImageCropUtils")
                Logger.i(
                    """
                decodeCropRegion:
                cropRegion=$cropRegion
                minSize=$minSize
                nonOrientedCropRegion=${nonOrientedCropRegion}
                originalBitmap=(${decoder.width}, ${decoder.height})
                squareBitmap=(${originalBitmap.width}, ${originalBitmap.height})
                """.trimIndent()
                )
                // Recycled only after the log, because the log reads decoder.width and
                // decoder.height.
                decoder.recycle()
                DecodedCropRegion(
                    bitmap = originalBitmap,
                    matrix = decodeOrientationMatrix
                )
            }
        }
        val decodedBitmap = decodedCropRegion?.run {
            val decodeEndTime = System.currentTimeMillis()
            val upscale = sizeParams.upscale
            val size = sizeParams.size
            val originalBitmap = bitmap
            val decodeOrientationMatrix = matrix
            // Scales when upscaling is allowed or the decoded square is wider than size. Example:
            // 750 wide with size 480 gives 0.64, about 480. Scale is appended after orientation
            // and mutates the matrix held in DecodedCropRegion.
            if (upscale || originalBitmap.width > size) {
                val scaleFactor =
                    size / originalBitmap.width.toFloat()
                Logger.tag("ImageCropUtils")
                Logger.d("crop: scaleFactor=$scaleFactor")
                decodeOrientationMatrix.postScale(scaleFactor, scaleFactor)
            }
            // An identity matrix means no orientation or scale, so the decoded bitmap is used as
            // is. Otherwise a filtered copy replaces it, and the original is recycled.
            val transformedBitmap =
                if (decodeOrientationMatrix.isIdentity) originalBitmap else Bitmap.createBitmap(
                    originalBitmap,
                    0,
                    0,
                    originalBitmap.width,
                    originalBitmap.height,
                    decodeOrientationMatrix,
                    true
                ).apply {
                    originalBitmap.recycle()
                }
            val resizeEndTime = System.currentTimeMillis()
            Logger.tag("ImageCropUtils")
            Logger.i(
                """
            crop
            sizeParams=$sizeParams
            transformedBitmap=(${transformedBitmap.width}, ${transformedBitmap.height})
            decodingTime=${decodeEndTime - decodeStartTime}
            scaleTime=${resizeEndTime - decodeEndTime}
            """.trimIndent()
            )
            transformedBitmap
        }
        // Compresses with the caller's type and quality, then frees the bitmap; these bytes are
        // the result.
        val croppedBitmap = decodedBitmap?.let {
            it.compress(
                compressionType = compressParams.compressionParams,
                quality = compressParams.quality
            ).also {
                decodedBitmap.recycle()
            }
        }
        return croppedBitmap
    }

    /**
     * Decodes the whole file and returns null if BitmapFactory can't decode it.
     */
    override fun decodeToBytes(filePath: String, compressParams: ImageCropCompressParams): ByteArray? {
        val bitmap = BitmapFactory.decodeFile(filePath)
        if (bitmap == null) {
            return null
        }
        val compressedBytes = bitmap.compress(
            compressionType = compressParams.compressionParams,
            quality = compressParams.quality
        )
        bitmap.recycle()
        return compressedBytes
    }
}
