/*
 * Image file operations whose target directory is chosen by a CropRegion.
 */
package app.files

import android.graphics.Bitmap
import model.CropRegion
import java.io.File

// The app's image files (app/storage/DataHolder).
interface FilesLocalDataSource {
    fun createImageFile(mimeType: String?, fileDir: CropRegion): File?

    fun saveBitmap(fileDir: CropRegion, bitmap: Bitmap, mimeType: String, compressFormat: Bitmap.CompressFormat): File?

    fun clearCaptureDirectory()

    fun copyImageToPublicImages(imageFile: File)

    /**
     * The uri is a string, as the gallery's content URI arrives in UriSelected.
     */
    fun importUriToFile(uri: String): File?
}
