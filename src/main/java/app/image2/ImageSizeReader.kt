/*
 * Works out an image file's displayed size. getSize reads the stored pixel dimensions from EXIF
 * and falls back to a bounds-only decode when either is missing. It then applies the EXIF
 * orientation, so rotated images report width and height swapped. RegionImageCropper calls
 * getSizeFromBounds on its own to get the stored, unrotated size.
 */
package app.image2

import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import android.util.Size
import app.image3.ImageSource.FilePath
import imageutils.toSize

class ImageSizeReader : ImageSizeUtils {
    override fun getSize(path: String): Size {
        val decodeSource = FilePath(path)
        return getExifSize(decodeSource)
    }

    override fun getSizeFromBounds(decodeSource: FilePath): Size {
        val options = BitmapFactory.Options().apply {
            // In this mode decodeFile allocates no pixels and only fills outWidth and outHeight,
            // so its return value is ignored.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(decodeSource.filepath, options)
        return Size(options.outWidth, options.outHeight)
    }

    fun getExifSize(decodeSource: FilePath): Size {
        val exifReader = ExifInterface(decodeSource.filepath)

        // A missing tag reads as 0, which the check below treats as unknown.
        var bitmapSize = Size(
            exifReader.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0),
            exifReader.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
        )

        if (bitmapSize.width == 0 || bitmapSize.height == 0) {
            bitmapSize = getSizeFromBounds(decodeSource)
        }

        // The default 0 matches no branch below, so the matrix stays identity and the size is
        // unchanged.
        val decodeOrientation = exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

        val matrix = Matrix()
        // Only rotation and scale change the mapped rectangle's extent; the translations shift it
        // but don't change the size.
        when (decodeOrientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                matrix.postScale(-1f, 1f)
                matrix.postTranslate(bitmapSize.width.toFloat(), 0f)
            }

            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.postRotate(180f)
                matrix.postTranslate(bitmapSize.width.toFloat(), bitmapSize.height.toFloat())
            }

            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.postScale(1f, -1f)
                matrix.postTranslate(0f, bitmapSize.height.toFloat())
            }

            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90F)
                matrix.postScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.postRotate(90F)
                matrix.postTranslate(bitmapSize.height.toFloat(), 0f)
            }

            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(-90F)
                matrix.postScale(-1f, 1f)
                matrix.postTranslate(bitmapSize.height.toFloat(), bitmapSize.width.toFloat())
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.postRotate(270f)
                matrix.postTranslate(0f, bitmapSize.width.toFloat())
            }
        }

        // Example: a 4000x3000 image with ROTATE_90 maps to (-3000,0,0,4000), then is shifted by
        // 3000 to (0,0,3000,4000), giving 3000x4000; flips and ROTATE_180 keep 4000x3000.
        val r = Rect(0, 0, bitmapSize.width, bitmapSize.height)
        val f = RectF(r)
        matrix.mapRect(f)
        val r2 = Rect()
        // roundOut takes the smallest integer rectangle that holds the float result, so rotation
        // rounding can't shrink a side.
        f.roundOut(r2)
        val size2 = r2.toSize()

        return size2
    }
}
