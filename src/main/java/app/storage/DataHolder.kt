/*
 * Manages image files kept in per-region subfolders of the app's external Pictures directory, and
 * exports them to the shared gallery. getFileDirectory finds the folder and creates it if needed.
 * createImageFile names a new file by timestamp inside that folder. saveBitmap and importUriToFile
 * then fill the new file from a bitmap or a content URI. clearCaptureDirectory empties the capture
 * folder, and copyImageToPublicImages publishes a file through MediaStore.
 */
package app.storage

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateFormat
import android.webkit.MimeTypeMap
import app.files.FilesLocalDataSource
import logging.Logger
import model.CropRegion
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

class DataHolder(
  private val context: Context,
) : FilesLocalDataSource {

  fun getFileDirectory(fileDir: CropRegion): File? {
    // This is null when shared external storage is unavailable, so callers receive null instead of
    // a folder.
    val settingsDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    val startDir = if (settingsDir == null) {
      Logger.warn("getExternalFilesDir: ${Environment.DIRECTORY_PICTURES} is null for ${fileDir.directoryName}")
      null
    } else {
      settingsDir
    }
    if (startDir == null)
      return null
    return File(startDir, fileDir.directoryName).apply {
      if (!exists())
        // This also creates any missing parent folders.
        mkdirs()
    }
  }

  override fun createImageFile(mimeType: String?, fileDir: CropRegion): File? {
    val fd = getFileDirectory(fileDir) ?: return null
    return try {
      val ext = if (mimeType != null) {
        // A MIME type such as image/jpeg maps to .jpg. An unknown type or an empty extension
        // leaves the name without a suffix.
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)?.ifEmpty { null }?.let {
          ".$it"
        } ?: ""
      } else
        ""
      // Names have one-second resolution. A second request in the same folder within the same
      // second returns the existing file rather than a new one.
      DateFormat.format("ddMMyyyy_HHmmss", Date()).let {
        File(fd, "MushroomID_$it${ext}").also {
          if (!it.exists())
            it.createNewFile()
          Logger.debug("createNewExternalImageFile: ${it.absolutePath}")
        }
      }
    } catch (e: IOException) {
      // Creation failures, including a missing storage permission, return null instead of
      // propagating.
      Logger.error(e)
      null
    } catch (e: SecurityException) {
      Logger.error(e)
      null
    }
  }

  override fun saveBitmap(
    fileDir: CropRegion,
    bitmap: Bitmap,
    mimeType: String,
    compressFormat: Bitmap.CompressFormat,
  ): File? {
    return createImageFile(mimeType, fileDir)?.let {
      // The use block closes the stream before the file is returned. Lossless formats such as PNG
      // ignore the quality value of 100.
      FileOutputStream(it).use { stream ->
        bitmap.compress(compressFormat, 100, stream)
        return it
      }
    }
  }

  override fun clearCaptureDirectory() {
    // A missing or unlistable folder gives an empty loop. Subfolders are not recursed into, and
    // delete results are ignored.
    for (file in (getFileDirectory(CropRegion.CAPTURE_IDENTIFICATION_PHOTOS)?.listFiles() ?: emptyArray()))
      file.delete()
  }

  /** Копирует файл в галерею (MediaStore), каталог DCIM/MushroomID. */
  override fun copyImageToPublicImages(imageFile: File) {
    val values = ContentValues().apply {
      put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile.name)
      put(MediaStore.MediaColumns.MIME_TYPE, "image/*")
      put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
      put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/MushroomID")
      // The pending flag hides the new entry from other apps until the copy finishes.
      put(MediaStore.MediaColumns.IS_PENDING, true)
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    if (uri == null)
      Logger.debug("copyImageToPublicImagesDir: uri=null")
    else {
      Logger.debug("copyImageToPublicImagesDir: uri=$uri")
      try {
        imageFile.inputStream().use { inputStream ->
          resolver.openOutputStream(uri)?.use {
            inputStream.copyTo(it)
          }
        }
        // Clearing the values makes this update change only the pending flag, which makes the
        // entry visible.
        values.clear()
        values.put(MediaStore.MediaColumns.IS_PENDING, false)
        resolver.update(uri, values, null, null)
      } catch (e: FileNotFoundException) {
        // When this exception is caught, the entry keeps its pending flag.
        Logger.warn("copyImageToPublicImagesDir: uri=$uri", e)
      }
    }
  }

  override fun importUriToFile(uri: String): File? {
    // The source's content type chooses the extension. The copy always goes to the capture folder,
    // which clearCaptureDirectory empties.
    val file = createImageFile(context.contentResolver.getType(Uri.parse(uri)), CropRegion.CAPTURE_IDENTIFICATION_PHOTOS) ?: return null
    context.contentResolver.openInputStream(Uri.parse(uri))!!.use { incoming ->
      FileOutputStream(file).use { outgoing ->
        incoming.copyTo(outgoing)
      }
    }
    return file
  }
}
