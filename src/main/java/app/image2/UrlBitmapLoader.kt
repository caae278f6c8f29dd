/*
 * Downloads an image from a URL, passes it through centerSquare and compresses it at quality 100.
 * It returns the bytes as Base64, or null on any failure.
 */
package app.image2

import android.graphics.BitmapFactory
import android.util.Base64
import app.image3.CompressionType
import imageutils.centerSquare
import imageutils.compress
import logging.Logger
import java.net.URL

class UrlBitmapLoader : BitmapLoader {
    override fun loadBase64(url: String, compressionParams: CompressionType): String? {
        Logger.tag("BitmapLoader")
        Logger.d("loadBitmapToBase64: $url width=480 height=480 compressionParams=$compressionParams quality=100")
        // Any exception inside is caught into the result instead of thrown. That includes the
        // NullPointerException from !! when the stream doesn't decode.
        val result = kotlin.runCatching {
            val srcBitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }!!
            val resultBitmap = srcBitmap.centerSquare()
            val bytes = resultBitmap.compress(
                compressionType = compressionParams,
                quality = 100
            )
            srcBitmap.recycle()
            resultBitmap.recycle()
            // NO_WRAP keeps the Base64 text free of line breaks.
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
        val success = result.isSuccess
        if (success) {
            Logger.tag("BitmapLoader")
            Logger.d("loadBitmapToBase64: Success")
        }
        // Failures are logged, then null is returned.
        val exception = result.exceptionOrNull()
        if (exception != null) {
            Logger.tag("BitmapLoader")
            Logger.e(exception)
        }
        if (success) {
            return result.getOrNull()
        } else {
            return null
        }
    }
}
