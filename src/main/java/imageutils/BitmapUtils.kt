/*
 * Bitmap helpers that crop and scale an image and encode it to bytes.
 */
package imageutils

import android.graphics.Bitmap
import android.os.Build
import app.image3.CompressionType
import java.io.ByteArrayOutputStream

// The middle square of the bitmap, scaled to width x height.
fun Bitmap.centerSquare(width: Int = 480, height: Int = 480): Bitmap {
    val side = minOf(this.width, this.height)
    // The crop is centred on the longer side. A 640x480 bitmap gives side 480, x offset 80 and y
    // offset 0.
    val square = Bitmap.createBitmap(this, (this.width - side) / 2, (this.height - side) / 2, side, side)
    // The filter flag is true, so scaling uses bilinear filtering.
    return Bitmap.createScaledBitmap(square, width, height, true)
}

fun Bitmap.compress(compressionType: CompressionType, quality: Int): ByteArray {
    val format = when (compressionType) {
        CompressionType.JPEG -> Bitmap.CompressFormat.JPEG
        // WEBP_LOSSY exists only from API 30; older devices use the deprecated WEBP format.
        CompressionType.WEBP -> if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSY else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
    }
    // The encoded bytes are collected in memory and returned as an array.
    return ByteArrayOutputStream().also { compress(format, quality, it) }.toByteArray()
}
