/*
 * Pairs each format's MIME type with Bitmap's compress format.
 */
package app.image3

import android.graphics.Bitmap
import android.os.Build

// The format images are compressed to.
enum class CompressionType(val mediaType: String, val format: Bitmap.CompressFormat) {
    JPEG("image/jpeg", Bitmap.CompressFormat.JPEG),
    /**
     * From API 30, lossy WebP is chosen explicitly; older versions use the deprecated WEBP.
     */
    WEBP("image/webp", if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSY else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP),
}
