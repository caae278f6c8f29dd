package app.image2

import android.graphics.Rect
import app.image3.ImageCropCompressParams

// Crops (a square region; null: the middle square), scales and compresses a photo file (RegionImageCropper).
interface ImageCropUtils {
    fun cropToBytes(filePath: String, cropRegion: Rect?, compressParams: ImageCropCompressParams): ByteArray?

    fun decodeToBytes(filePath: String, compressParams: ImageCropCompressParams): ByteArray?
}
