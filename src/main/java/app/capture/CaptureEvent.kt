/*
 * One-shot UI effects that the capture screen emits: closing, a snackbar for an image that is too
 * small, picking from the gallery, opening subscriptions, the crop step and the identification
 * result.
 */
package app.capture

import app.mvi.UiEffect
import billing.result.AccountSource
import billing.result.CropResult
import billing.result.ImageSource
import java.io.File
import java.util.UUID

sealed interface CaptureEvent : UiEffect {

    data object CloseScreen : CaptureEvent

    data object ShowImageTooSmallSnackbar : CaptureEvent

    data object PickImageFromGallery : CaptureEvent

    /**
     * Without an explicit source, it defaults to CAMERA_RECOGNITION_LIMITS.
     */
    data class OpenSubs(
        val source: AccountSource = AccountSource.CAMERA_RECOGNITION_LIMITS,
    ) : CaptureEvent

    data class OpenIdentificationResult(
        val croppedImageFile: File,
        val originalImageFile: File,
        val source: ImageSource,
        val collectionLocalId: UUID?,
        val testError: CropResult? = null,
    ) : CaptureEvent {
        /**
         * Shorthand for gallery images that fixes the source to GALLERY and leaves testError null,
         * so callers pass only files and an optional collection id.
         */
        constructor(
            croppedImageFile: File,
            originalImageFile: File,
            collectionLocalIdToAdd: UUID?,
        ) : this(
            croppedImageFile,
            originalImageFile,
            ImageSource.GALLERY,
            collectionLocalIdToAdd,
            null,
        )
    }

    data class OpenCropImage(
        val file: File,
        val source: ImageSource,
        val collectionLocalId: UUID?,
    ) : CaptureEvent
}
