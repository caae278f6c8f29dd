package yc

import app.mvi.UiEffect
import billing.result.AccountSource
import billing.result.ImageSource
import java.io.File
import java.util.UUID

// Where the crop screen sends the user next (CropMushroomImageViewModel's one-time effects).
sealed interface CropResult : UiEffect {
    // back to the capture screen, to take another picture
    data object FileCapture : CropResult

    // the cropped picture goes to identification
    data class CropFileCapture(
        val croppedImageFile: File,
        val originalImageFile: File,
        val source: ImageSource,
        val collectionLocalIdToAdd: UUID?,
    ) : CropResult

    // the free identifications are used up: the paywall
    data class UriCapture(val source: AccountSource) : CropResult

    // the crop and the capture screens are closed
    data object PlantCapture : CropResult
}
