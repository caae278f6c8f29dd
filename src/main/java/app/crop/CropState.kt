package app.crop

import app.mvi.UiState
import java.io.File

// The crop screen: the picture, its size as shown (EXIF orientation applied), and whether cropping can start.
data class CropState(
    val imageFile: File,
    val imageWidth: Int,
    val imageHeight: Int,
    val isCropEnabled: Boolean = true,
) : UiState
