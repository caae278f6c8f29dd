package mushroom.identifier.core.utils.image

import android.graphics.Bitmap
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean

object NativeUtils {
    private val loaded = AtomicBoolean(false)

    /**
     * Runs once, on first use of NativeUtils. A load failure is only logged, so the error surfaces
     * later as IllegalStateException from encodeWebp rather than failing class init.
     */
    init {
        val startTime = System.currentTimeMillis()
        try {
            System.loadLibrary("nativeutils")
            loaded.set(true)
        } catch (e: UnsatisfiedLinkError) {
            Logger.error("load nativeutils library failed", e)
        }
        val endTime = System.currentTimeMillis()
        val timeSpent = endTime - startTime
        Logger.info("nativeutils library loaded in $timeSpent ms")
    }

    private external fun encodeWebpNative(
        bitmap: Bitmap,
        quality: Int,
        method: Int
    ): ByteArray?

    /**
     * Encodes a bitmap to WebP format using native code
     * @param bitmap The bitmap to encode
     * @param quality WebP quality (0-100)
     * @return Encoded WebP data as byte array
     * @throws IllegalStateException if the native library is not loaded or if WebP encoding fails
     * @throws IllegalArgumentException if quality is not in the range 0-100
     */
    fun encodeWebp(bitmap: Bitmap, quality: Int): ByteArray {
        check(loaded.get()) { "Native lib not loaded" }
        require(quality in 0..100)
        // A null result from native code becomes IllegalStateException, so callers never receive
        // null.
        return encodeWebpNative(bitmap = bitmap, quality = quality, method = 2)
            ?: throw IllegalStateException("webp encoding failed")
    }
}
