package app.imagecrop

import android.graphics.Rect
import app.image3.CompressionType
import model.CropRegion
import java.io.File

// Crops an image file to a square region and saves the result as a new file (ImageCropper).
interface ImageCropService {
    suspend fun cropAndSave(
        sourcePath: String,
        minSide: Int,
        cropRect: Rect,
        target: CropRegion,
        compressionType: CompressionType,
    ): File?
}
