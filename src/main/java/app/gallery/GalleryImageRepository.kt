/*
 * Finds the newest image in the device's MediaStore as a content URI, for a preview, working on
 * the IO dispatcher.
 */
package app.gallery

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import ui.model.GalleryPreview

// The device's gallery (MediaStore), as far as the gallery permission lets it be read.
class GalleryImageRepository(private val context: Context) {

    suspend fun getLastImagePreview(): GalleryPreview = withContext(Dispatchers.IO) {
        // Any failure, such as a SecurityException without the gallery permission, is logged and,
        // like an empty gallery or a null cursor, becomes NoImage.
        runCatching {
            // Only _ID is queried, newest first by DATE_ADDED; the first row's id is appended to
            // the collection URI.
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                null,
                null,
                "${MediaStore.Images.Media.DATE_ADDED} DESC",
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    GalleryPreview.Image(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)))
                } else {
                    null
                }
            }
        }.onFailure { Logger.warn("gallery preview", it) }.getOrNull() ?: GalleryPreview.NoImage
    }
}
