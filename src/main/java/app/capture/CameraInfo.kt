package app.capture

import android.util.Size

// The camera preview of the capture screen: the size its use cases ask the camera for.
data class CameraInfo(val previewSize: Size)
