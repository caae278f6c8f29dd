/*
 * Test-image helpers that run on the IO dispatcher. One times a lossless WebP compression of the
 * bundled test.jpg asset into a temporary file. The other returns that asset's raw bytes as a
 * CompressedImage.
 */
package recognition.testimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.files.FilesLocalDataSource
import app.recognition.CompressedImage
import model.CropRegion
import kotlin.time.measureTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecognitionTestImageLocalDataSourceImpl(
    private val context: Context,
    private val filesLocalDataSource: FilesLocalDataSource,
) : RecognitionTestImageLocalDataSource {

    override suspend fun getTimeMsCompressTestImage(): Long = withContext(Dispatchers.IO) {
        // Returns 0L when no temp file can be created. Otherwise it returns the whole-millisecond
        // compression time.
        val tmp = filesLocalDataSource.createImageFile(
            mimeType     = "image/webp",
            fileDir      = CropRegion.TEMP,
        ) ?: return@withContext 0L

        val bitmap = BitmapFactory.decodeStream(context.assets.open("test.jpg").buffered())

        // Only the compress-and-write to the file is timed; decoding the asset happens before
        // measurement starts.
        val duration = measureTime {
            tmp.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 90, out)
            }
        }
        // The temp file is deleted once timing ends, so only the duration is kept.
        tmp.delete()
        duration.inWholeMilliseconds
    }

    override suspend fun getTestImage(): CompressedImage = withContext(Dispatchers.IO) {
        // The whole asset is read into memory unchanged, with its name and JPEG media type.
        CompressedImage(name = "test.jpg", data = context.assets.open("test.jpg").use { it.readBytes() }, mediaType = "image/jpeg")
    }
}
