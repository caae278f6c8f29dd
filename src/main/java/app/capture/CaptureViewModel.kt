/*
 * Drives the capture screen: actions come in through onAction, change one shared UI state through
 * processor.state.update, and leave as one-off events through sendEvent. A camera shot moves
 * captureState from Idle to CapturePhoto (file created), then Capturing, then PhotoProcessing,
 * where the photo is cropped on the IO dispatcher before the state returns to Idle. The cropped
 * photo then goes on to identification or to the subscription screen. Gallery pictures are
 * imported and sent to the crop screen instead. Images waiting on a purchase are mirrored into the
 * SavedStateHandle, so the paywall result can still find them after the view model is recreated.
 */
package app.capture

import android.graphics.Rect
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.capture.CaptureState.Idle
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.navigation.args.CaptureMushroomArgs
import billing.result.ImageSource
import billing.result.AccountSource
import app.source.ChannelSource
import app.image2.ImageSizeUtils
import app.imagecrop.ImageCropService
import app.recognition.limits.RecognitionLimitsInteractor
import app.di5.ScopeCloser
import app.repository.UserSettingsRepository
import app.gallery.GalleryImageRepository
import app.analytics.capture.CaptureAnalytics
import app.analytics.capture.toAnalyticsSource
import app.files.FilesLocalDataSource
import app.image3.CompressionType
import app.network.NetworkState
import app.network.NetworkStateManager
import app.tips.IdentificationTipsRepository
import model.CropRegion
import recognition.RecognitionInteractor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import android.util.Size
import kotlin.math.min
import logging.Logger
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CaptureViewModel(
    val args: CaptureMushroomArgs,
    private val savedState: SavedStateHandle,
    private val cameraInfoRepository: ChannelSource,
    private val galleryImageRepository: GalleryImageRepository,
    private val recognitionInteractor: RecognitionInteractor,
    private val recognitionLimitsInteractor: RecognitionLimitsInteractor,
    private val userSettingsRepository: UserSettingsRepository,
    private val identificationTipsRepository: IdentificationTipsRepository,
    private val filesLocalDataSource: FilesLocalDataSource,
    private val imageSizeUtils: ImageSizeUtils,
    private val saveCroppedAndCompressedImageFileUseCase: ImageCropService,
    private val networkStateManager: NetworkStateManager,
    private val trackerCaptureIdentifyAnalyticEvents: CaptureAnalytics,
    private val identificationScope: ScopeCloser,

    ) : ViewModel(),
    MviViewModel<CaptureMushroomStateUi, CameraAction, CaptureEvent> {

    /**
     * The starting state reads two flags from cameraInfoRepository once; isCameraBlocked is read
     * again each time the camera permission changes.
     */
    val processor = MviDelegateFactory.create<CaptureMushroomStateUi, CameraAction, CaptureEvent>(
        CaptureMushroomStateUi(
            isCameraBlocked = cameraInfoRepository.isOpen(),
            hasFlashlightSupport = cameraInfoRepository.isClosed(),
        )
    )

    /**
     * Read-only view of the processor's state; every change in this class goes through
     * processor.state.update.
     */
    override val state: StateFlow<CaptureMushroomStateUi> get() = processor.state

    /**
     * Cropped image held back while the subscription screen is open; the setter writes each change
     * to the SavedStateHandle and the initializer reads it back, so the value outlives recreation
     * of the view model.
     */
    private var croppedImageFile: File? = savedState[CROPPED_IMAGE_FILE_PROPERTY_KEY]
        set(value) {
            field = value
            savedState[CROPPED_IMAGE_FILE_PROPERTY_KEY] = value
        }

    /**
     * Paired with croppedImageFile and persisted the same way; both must be non-null for
     * identification to go on after a purchase.
     */
    private var originalImageFile: File? = savedState[ORIGINAL_IMAGE_FILE_PROPERTY_KEY]
        set(value) {
            field = value
            savedState[ORIGINAL_IMAGE_FILE_PROPERTY_KEY] = value
        }

    init {
        // The VIEW_SCREEN flag lives in the saved state, so the screen-view analytics event is
        // sent once and not again when the view model is rebuilt from saved state.
        if (savedState.get<Boolean>(VIEW_SCREEN_PROPERTY_KEY) != true) {
            savedState[VIEW_SCREEN_PROPERTY_KEY] = true
            trackerCaptureIdentifyAnalyticEvents.send(args.source.toAnalyticsSource())
        }
        // Loads recognition data up front; availabilityCollectCoroutine repeats this whenever the
        // network becomes available again.
        recognitionInteractor.initRecognitionData()

        // Two independent coroutines in viewModelScope; the network collector keeps running until
        // the view model is cleared.
        viewModelScope.launch {
            cameraStateCoroutine()
        }
        viewModelScope.launch {
            availabilityCollectCoroutine()
        }
    }

    private suspend fun handleCapturedImage(croppedImage: File, originalImage: File) {
        // With recognitions left, the images open the result screen at once. With the limit
        // reached, they are stored and the paywall opens, and the PermissionResult branch of
        // onAction picks them up afterwards.
        if (recognitionLimitsInteractor.canMakeNewRecognition()) {
            sendEvent(
                CaptureEvent.OpenIdentificationResult(
                    croppedImageFile = croppedImage,
                    originalImageFile = originalImage,
                    source = ImageSource.CAMERA,
                    collectionLocalId = args.collectionLocalIdToAdd,
                )
            )
        } else {
            // Kept so the images can still be identified once the paywall returns a purchase
            croppedImageFile = croppedImage
            originalImageFile = originalImage
            // The AccountSource tag lets onAction pick out this paywall's result from other
            // PermissionResult actions.
            sendEvent(CaptureEvent.OpenSubs(AccountSource.CAMERA_RECOGNITION_LIMITS))
        }
    }

    /**
     * Leaves the screen: drops cameraInfo, closes the identification scope, empties the capture
     * directory, then asks the UI to close.
     */
    fun reset() {
        processor.state.update {
            it.copy(
                cameraInfo = null,
            )
        }
        identificationScope.close()
        filesLocalDataSource.clearCaptureDirectory()
        sendEvent(CaptureEvent.CloseScreen)
    }

    fun onAction(action: CameraAction) {
        when (action) {
            // Both error actions only hide the snap tips while they are shown; otherwise the
            // screen is reset and closed.
            CameraAction.DismissError, CameraAction.ClearErrorAction -> {
                if (processor.state.value.snapTipsShow) {
                    clearError()
                } else {
                    reset()
                }
            }
            CameraAction.ShowSnapTips -> setFlag { it.copy(snapTipsShow = true) }
            CameraAction.ToggleTorch -> setFlag { it.copy(torchEnabled = !it.torchEnabled) }
            CameraAction.SnapTipsDismissed -> setFlag { it.copy(snapTipsShow = false) }
            is CameraAction.TipsExpanded -> setFlag { it.copy(attentionTipsExpanded = action.expanded) }
            // ToggleNetwork only opens the test error selection dialog; the chosen error comes
            // back as CaptureResultAction.
            CameraAction.ToggleNetwork -> setFlag { it.copy(showTestErrorSelectionDialog = true) }
            else -> when (action) {
                is CameraAction.CaptureResultAction -> {
                    // The dialog closes whatever was chosen; a null result sends no event.
                    setFlag {
                        it.copy(showTestErrorSelectionDialog = false)
                    }
                    action.result?.let {
                        // Opens the result screen with fixed file names and the chosen testError
                        // rather than a captured photo.
                        sendEvent(
                            CaptureEvent.OpenIdentificationResult(
                                croppedImageFile = File("croppedImage"),
                                originalImageFile = File("originalImage"),
                                source = ImageSource.CAMERA,
                                collectionLocalId = args.collectionLocalIdToAdd,
                                testError = it
                            )
                        )
                    }
                }

                is CameraAction.PermissionResult -> {
                    // Only paywall results opened by handleCapturedImage are handled here; other
                    // sources fall through with no effect.
                    if (action.result.source == AccountSource.CAMERA_RECOGNITION_LIMITS) {
                        // Local copies of the mutable properties let the null checks below
                        // smart-cast.
                        val croppedImageFile = croppedImageFile
                        val originalImageFile = originalImageFile
                        // A purchase with both files stored opens the result. A purchase not made,
                        // or a missing file, deletes whatever is stored and closes the screen.
                        if (action.result.isSubscriptionPurchased && croppedImageFile != null && originalImageFile != null) {
                            sendEvent(
                                CaptureEvent.OpenIdentificationResult(
                                    croppedImageFile = croppedImageFile,
                                    originalImageFile = originalImageFile,
                                    source = ImageSource.GALLERY,
                                    collectionLocalId = args.collectionLocalIdToAdd,
                                )
                            )
                        } else {
                            croppedImageFile?.delete()
                            this.originalImageFile?.delete()
                            reset()
                        }
                    }
                }


                is CameraAction.CaptureEventAction -> {
                    when (action) {
                        is CameraAction.CameraPermissionUpdated -> {
                            setFlag {
                                it.copy(
                                    hasCameraPermission = action.granted,
                                    isCameraBlocked = cameraInfoRepository.isOpen(),
                                )
                            }
                            // Reads the state after the update above, so the fresh isCameraBlocked
                            // value decides whether the preview size is fetched.
                            if (action.granted && !processor.state.value.isCameraBlocked) {
                                viewModelScope.launch {
                                    onCameraPermissionGrantedCoroutine()
                                }
                            }
                        }

                        CameraAction.OpenCameraAction -> {
                            // Ignored while a capture is under way or the camera is blocked; if
                            // the file can't be created, the state stays Idle and nothing happens.
                            if (processor.state.value.captureState == Idle && !processor.state.value.isCameraBlocked) {
                                filesLocalDataSource.createImageFile(
                                    mimeType = "image/jpeg",
                                    fileDir = CropRegion.CAPTURE_IDENTIFICATION_PHOTOS,
                                )?.let { file ->
                                    setFlag { it.copy(captureState = CaptureState.CapturePhoto(file)) }
                                }
                            }
                        }

                        CameraAction.Captured -> {
                            // Capturing is the only state in which ImageProcessing is accepted.
                            setFlag { it.copy(captureState = CaptureState.Capturing) }
                        }

                        is CameraAction.UriSelected -> {
                            // Launched on the main scope; the file import switches to IO inside
                            // showPickerCoroutine.
                            viewModelScope.launch {
                                showPickerCoroutine(
                                    action = action,
                                )
                            }
                        }
                    }
                }

                is CameraAction.PermissionAction -> {
                    when (action) {
                        is CameraAction.GalleryPermissionUpdated -> {
                            // A denied gallery permission leaves the preview unchanged.
                            if (action.granted) {
                                viewModelScope.launch {
                                    updateGalleryPermissionCoroutine()
                                }
                            }
                        }

                        CameraAction.OpenGallery -> {
                            sendEvent(CaptureEvent.PickImageFromGallery)
                        }

                        is CameraAction.ImageProcessing -> {
                            // Moving to PhotoProcessing before launching means a repeated
                            // ImageProcessing for the same shot is ignored.
                            if (processor.state.value.captureState == CaptureState.Capturing) {
                                val path = action.path
                                setFlag { it.copy(captureState = CaptureState.PhotoProcessing) }
                                // Cropping and compressing run on the IO dispatcher; state changes
                                // from there go through the atomic StateFlow.update.
                                viewModelScope.launch(Dispatchers.IO) {
                                    photoProcessingCoroutine(
                                        path
                                    )
                                }
                            }
                        }
                    }
                }

                else -> Unit
            }
        }
    }

    private fun clearError() {
        setFlag {
            it.copy(snapTipsShow = false)
        }
    }

    /**
     * StateFlow.update retries when another update lands first, so the reducer must only derive a
     * copy from the state it receives and may run more than once.
     */
    private fun setFlag(reducer: (CaptureMushroomStateUi) -> CaptureMushroomStateUi) {
        processor.state.update { reducer(it) }
    }


    /**
     * Forwards to the processor with the receiver as owner; inside this class that receiver is
     * this view model.
     */
    fun ViewModel.sendEvent(event: CaptureEvent) {
        processor.sendEvent(this, event)
    }

    // The attention tips open by themselves when the tips repository asks for it.
    private suspend fun cameraStateCoroutine() {
        // Checked once at start; later changes in the repository don't reopen the tips.
        if (identificationTipsRepository.isCameraBlocked()) {
            processor.state.update { it.copy(attentionTipsExpanded = true) }
        }
    }

    // Refreshes recognition each time the network state reports AVAILABLE.
    private suspend fun availabilityCollectCoroutine() {
        // drop(1) skips the first emitted state, so the init call isn't repeated straight away;
        // collect suspends until viewModelScope is cancelled.
        networkStateManager.getState().drop(1)
            .filter { it == NetworkState.AVAILABLE }
            .collect { recognitionInteractor.initRecognitionData() }
    }

    // The preview asks the camera for its largest resolution.
    private suspend fun onCameraPermissionGrantedCoroutine() {
        // filterNotNull().first() suspends until the camera reports its info and takes only that
        // first value, so later changes don't resize the preview.
        val maxResolution = cameraInfoRepository.cameraInfoFlow().filterNotNull().first().maxResolution
        processor.state.update {
            it.copy(cameraInfo = CameraInfo(previewSize = Size(maxResolution.width, maxResolution.height)))
        }
    }

    private suspend fun updateGalleryPermissionCoroutine() {
        // Runs only after the gallery permission is granted; the result replaces
        // galleryImagePreview.
        val preview = galleryImageRepository.getLastImagePreview()
        setFlag { it.copy(galleryImagePreview = preview) }
    }

    // A picture chosen in the gallery is copied to the app's files and goes to the crop screen.
    private suspend fun showPickerCoroutine(action: CameraAction.UriSelected) {
        val file = withContext(Dispatchers.IO) {
            // Any exception from the import is logged and becomes null, so a failed copy shows the
            // same snackbar as an unreadable image.
            runCatching { filesLocalDataSource.importUriToFile(action.uri) }.onFailure { Logger.warn("importUriToFile", it) }.getOrNull()
        }
        // A zero or negative width means the size couldn't be read, and the import is rejected as
        // too small.
        if (file == null || imageSizeUtils.getSize(file.path).width <= 0) {
            sendEvent(CaptureEvent.ShowImageTooSmallSnackbar)
        } else {
            sendEvent(CaptureEvent.OpenCropImage(file, ImageSource.GALLERY, args.collectionLocalIdToAdd))
        }
    }

    // The picture the camera saved is cropped to its centre square (the frame on the preview).
    private suspend fun photoProcessingCoroutine(path: String) {
        val originalImage = File(path)
        val size = imageSizeUtils.getSize(path)
        // A 4000x3000 photo gives side 3000 and crop rect (500, 0, 3500, 3000), a centred square;
        // a side of 0 skips cropping and leads to the too-small snackbar.
        val side = min(size.width, size.height)
        val croppedImage = if (side <= 0) null else saveCroppedAndCompressedImageFileUseCase.cropAndSave(
            sourcePath = path,
            minSide = side,
            cropRect = Rect((size.width - side) / 2, (size.height - side) / 2, (size.width + side) / 2, (size.height + side) / 2),
            target = CropRegion.CAPTURE_IDENTIFICATION_PHOTOS,
            compressionType = CompressionType.JPEG,
        )
        // Only reached when cropping worked, so a failed capture is never copied to the gallery.
        if (croppedImage != null && userSettingsRepository.getSavingMediaFiles()) {
            // a copy in the device's gallery, when the user keeps them; the identification goes on without it
            runCatching { filesLocalDataSource.copyImageToPublicImages(originalImage) }
                .onFailure { Logger.warn("copyImageToPublicImages", it) }
        }
        // captureState returns to Idle before any event is sent, so OpenCameraAction can start a
        // new capture even if the next screen doesn't open.
        setFlag { it.copy(captureState = Idle) }
        if (croppedImage == null) {
            sendEvent(CaptureEvent.ShowImageTooSmallSnackbar)
        } else {
            handleCapturedImage(croppedImage, originalImage)
        }
    }

    /**
     * Keys in the SavedStateHandle; renaming one loses any value saved under the old name.
     */
    private companion object {
        private const val CROPPED_IMAGE_FILE_PROPERTY_KEY = "CROPPED_IMAGE_FILE"
        private const val ORIGINAL_IMAGE_FILE_PROPERTY_KEY = "ORIGINAL_IMAGE_FILE"
        private const val VIEW_SCREEN_PROPERTY_KEY = "VIEW_SCREEN"
    }
}
