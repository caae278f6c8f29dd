package ui.model

import android.net.Uri

// What the gallery button of the capture screen shows: the latest picture of the device's gallery, if it can be read.
sealed interface GalleryPreview {
    data object NoImage : GalleryPreview

    data class Image(val uri: Uri) : GalleryPreview
}
