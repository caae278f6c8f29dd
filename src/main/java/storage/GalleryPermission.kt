package storage

import android.Manifest
import android.os.Build

// The permission that lets the app read the device's pictures.
object GalleryPermission {
    val permission: String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
}
