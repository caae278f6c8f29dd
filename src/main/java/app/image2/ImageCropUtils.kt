package app.image2

import android.graphics.Rect
import app.image3.ImageCropCompressParams

// Crops and compresses image files (RegionImageCropper).
interface ImageCropUtils {
    // cropRegion: a square in the image as it is shown (EXIF orientation applied); null = the centre square
    fun cropToBytes(filePath: String, cropRegion: Rect?, compressParams: ImageCropCompressParams): ByteArray?

    fun decodeToBytes(filePath: String, compressParams: ImageCropCompressParams): ByteArray?
}
