package app.image2

import android.util.Size
import app.image3.ImageSource.FilePath

// The size of an image file (ImageSizeReader).
interface ImageSizeUtils {
    // as it is shown: its EXIF orientation applied
    fun getSize(path: String): Size

    // as it is stored
    fun getSizeFromBounds(decodeSource: FilePath): Size
}
