package util

import app.network.ApiConfig
import org.koin.core.context.GlobalContext
import java.io.File
import ui.model.ImageSource

// What Coil loads for an image: a file of the app, a URL, or a path on the CDN (of the ApiConfig the app started
// with, Koin's property). The CDN serves one size of each picture, thumbnails included.
fun ImageSource.toImageData(thumbnail: Boolean): Any? = when (this) {
    is ImageSource.Local -> File(path)
    is ImageSource.Remote -> url
    is ImageSource.ComplexRemote -> GlobalContext.get().getProperty<ApiConfig>("ApiConfig")!!.urlsConfig.pathCdn + imagePath
    ImageSource.NoImage -> null
}

// the same under the name the account's avatar and the object info's photos call
fun ImageSource.toEncodedString(thumbnail: Boolean): Any? = toImageData(thumbnail)
