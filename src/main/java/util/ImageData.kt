package util

import ui.model.ImageSource

// What Coil loads for an image: a path on this device or an address on the web; nothing for no image. An image has
// one address here, so the original ([original]) and a preview load the same.
fun ImageSource.toEncodedString(original: Boolean): Any? = when (this) {
    is ImageSource.Local -> path
    is ImageSource.Remote -> url
    is ImageSource.ComplexRemote -> imagePath
    ImageSource.NoImage -> null
}
