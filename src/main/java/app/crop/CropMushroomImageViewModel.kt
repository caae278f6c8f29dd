/*
 * Drives the crop screen through an MVI store: state holds the picture, its size and whether
 * cropping is enabled, and events tell the screen where to go. The screen reports the framed
 * region first; a crop click squares that region, has ImageCropService cut and save it as JPEG,
 * then either opens identification or, when the recognition limit is reached, keeps the cropped
 * file in SavedStateHandle and sends UriCapture with the limits source. The answer comes back as
 * BuySubscriptionResultReceived, which resumes identification with the kept file or deletes it.
 */
package app.crop

import android.graphics.Rect
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di5.ScopeCloser
import app.image2.ImageSizeUtils
import app.image3.CompressionType
import app.imagecrop.ImageCropService
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.navigation.args.CropMushroomImageArgs
import app.recognition.limits.RecognitionLimitsInteractor
import billing.result.AccountSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.CropRegion
import yc.CropMushroomImageActionUi
import yc.CropResult
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt
import androidx.compose.ui.geometry.Rect as ScreenRect

// The crop screen: the user frames the mushroom in the picture's square region, which is cut out and identified.
class CropMushroomImageViewModel(
    private val args: CropMushroomImageArgs,
    private val savedState: SavedStateHandle,
    imageSizeUtils: ImageSizeUtils,
    private val imageCropService: ImageCropService,
    private val recognitionLimitsInteractor: RecognitionLimitsInteractor,
    private val identificationScope: ScopeCloser,
) : ViewModel(), MviViewModel<CropState, CropMushroomImageActionUi, CropResult> {

    /**
     * The picture's size is read once, at construction, from the file's path; toSquare clamps
     * every region to it.
     */
    private val store = imageSizeUtils.getSize(args.imageFile.path).let { size ->
        MviDelegateFactory.create<CropState, CropMushroomImageActionUi, CropResult>(
            CropState(imageFile = args.imageFile, imageWidth = size.width, imageHeight = size.height)
        )
    }

    override val state: StateFlow<CropState> get() = store.state

    val events: Flow<CropResult> get() = store.events

    // the region the screen frames, in pixels of the picture as it is shown
    private var cropRegion: ScreenRect? = null

    fun onAction(action: CropMushroomImageActionUi) {
        when (action) {
            is CropMushroomImageActionUi.CropImageRegionReceived -> cropRegion = action.cropRect
            CropMushroomImageActionUi.CropImageBtnClicked -> crop()
            CropMushroomImageActionUi.RetakeImageBtnClicked, CropMushroomImageActionUi.SystemBackClicked ->
                store.sendEvent(this, CropResult.FileCapture)
            // The identification scope is closed before PlantCapture is sent, unlike retake and
            // back, which keep it.
            CropMushroomImageActionUi.CloseBtnClicked -> {
                identificationScope.close()
                store.sendEvent(this, CropResult.PlantCapture)
            }
            is CropMushroomImageActionUi.BuySubscriptionResultReceived -> {
                // Only an answer from this screen's limits check with a file still kept is
                // handled; without a purchase the file is deleted and its key removed, so a
                // repeated answer finds nothing.
                val croppedImageFile = savedState.get<File>(CROPPED_IMAGE_FILE_KEY)
                if (action.result.source == AccountSource.CAMERA_RECOGNITION_LIMITS && croppedImageFile != null) {
                    if (action.result.isSubscriptionPurchased) {
                        openIdentification(croppedImageFile)
                    } else {
                        croppedImageFile.delete()
                        savedState.remove<File>(CROPPED_IMAGE_FILE_KEY)
                    }
                }
            }
        }
    }

    private fun crop() {
        val current = store.state.value
        // Guards against double taps: cropping stays disabled while one crop runs and is enabled
        // again whatever its result.
        if (!current.isCropEnabled) return
        store.state.update { it.copy(isCropEnabled = false) }
        viewModelScope.launch {
            // With no region reported yet, toSquare falls back to the centred square; minSide is
            // that square's side.
            val region = cropRegion.toSquare(current.imageWidth, current.imageHeight)
            val croppedImageFile = imageCropService.cropAndSave(
                sourcePath = args.imageFile.path,
                minSide = region.width(),
                cropRect = region,
                target = CropRegion.CAPTURE_IDENTIFICATION_PHOTOS,
                compressionType = CompressionType.JPEG,
            )
            store.state.update { it.copy(isCropEnabled = true) }
            when {
                // A failed crop sends no event; the user can simply tap again.
                croppedImageFile == null -> Unit
                recognitionLimitsInteractor.canMakeNewRecognition() -> openIdentification(croppedImageFile)
                else -> {
                    // kept until the paywall answers
                    savedState[CROPPED_IMAGE_FILE_KEY] = croppedImageFile
                    store.sendEvent(this@CropMushroomImageViewModel, CropResult.UriCapture(AccountSource.CAMERA_RECOGNITION_LIMITS))
                }
            }
        }
    }

    private fun openIdentification(croppedImageFile: File) {
        store.sendEvent(
            this,
            CropResult.CropFileCapture(
                croppedImageFile = croppedImageFile,
                originalImageFile = args.imageFile,
                source = args.source,
                collectionLocalIdToAdd = args.collectionLocalIdToAdd,
            )
        )
    }

    // The framed region as a square of whole pixels inside the picture; the centre square before the screen framed one.
    private fun ScreenRect?.toSquare(width: Int, height: Int): Rect {
        // Only the region's width sets the side. Example: a 4000×3000 picture with no region gives
        // side 3000, left 500, top 0; a region 3200 wide at (1200, 100) gives side 3000, left
        // clamped to 1000, top clamped to 0.
        val side = min(this?.width?.roundToInt() ?: min(width, height), min(width, height))
        val left = (this?.left?.roundToInt() ?: ((width - side) / 2)).coerceIn(0, width - side)
        val top = (this?.top?.roundToInt() ?: ((height - side) / 2)).coerceIn(0, height - side)
        return Rect(left, top, left + side, top + side)
    }

    private companion object {
        /**
         * The kept file is stored in SavedStateHandle under this key, so it outlives process
         * recreation until the paywall answers.
         */
        const val CROPPED_IMAGE_FILE_KEY = "CROPPED_IMAGE_FILE"
    }
}
