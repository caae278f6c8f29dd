package app.files

import java.io.File
import model.CropRegion

// The app's photo files (app/storage/DataHolder).
interface FilesLocalDataSource {
    fun createFile(mimeType: String, compressType: CropRegion): File?
}
