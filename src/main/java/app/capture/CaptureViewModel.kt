package app.capture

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
import app.source.GalleryImageRepository
import recognition.RecognitionInteractor
import java.io.File
import kotlinx.coroutines.Dispatchers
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

    private val processor = MviDelegateFactory.create(
        CaptureMushroomStateUi(
            isCameraBlocked = cameraInfoRepository.isOpen(),
            hasFlashlightSupport = cameraInfoRepository.isClosed(),
        )
    )

    override fun getState(): StateFlow<CaptureMushroomStateUi> = processor.state

    private var croppedImageFile: File? = savedState[CROPPED_IMAGE_FILE_PROPERTY_KEY]
        set(value) {
            field = value
            savedState[CROPPED_IMAGE_FILE_PROPERTY_KEY] = value
        }

    private var originalImageFile: File? = savedState[ORIGINAL_IMAGE_FILE_PROPERTY_KEY]
        set(value) {
            field = value
            savedState[ORIGINAL_IMAGE_FILE_PROPERTY_KEY] = value
        }

    init {
        if (savedState.get<Boolean>(VIEW_SCREEN_PROPERTY_KEY) != true) {
            savedState[VIEW_SCREEN_PROPERTY_KEY] = true
            trackerCaptureIdentifyAnalyticEvents.send(args.source.toAnalyticsSource())
        }
        recognitionInteractor.reset()

        viewModelScope.launch {
            cameraStateCoroutine()
        }
        viewModelScope.launch {
            maxesRecognitionCoroutine(recognitionLimitsInteractor)
        }
        viewModelScope.launch {
            availabilityCollectCoroutine(recognitionLimitsInteractor)
        }
    }

    private suspend fun handleCapturedImage(croppedImage: File, originalImage: File) {
        if (recognitionLimitsInteractor.canRecognize()) {
            sendEvent(
                CaptureEvent.OpenIdentificationResult(
                    croppedImageFile = croppedImage,
                    originalImageFile = originalImage,
                    source = ImageSource.CAMERA,
                    collectionLocalId = args.collectionLocalId,
                )
            )
        } else {
            // Kept so the images can still be identified once the paywall returns a purchase
            croppedImageFile = croppedImage
            originalImageFile = originalImage
            sendEvent(CaptureEvent.OpenPaywall(AccountSource.CAMERA_RECOGNITION_LIMITS))
        }
    }

    fun reset() {
        processor.state.update {
            it.copy(
                cameraSession = null,
            )
        }
        identificationScope.close()
        filesLocalDataSource.clear()
        sendEvent(CaptureEvent.CloseScreen)
    }

    fun onAction(action: CameraAction) {
        when (action) {
            CameraAction.DismissError, CameraAction.ClearErrorAction -> {
                if (processor.state.value.galleryPermission) {
                    clearError()
                } else {
                    reset()
                }
            }
            CameraAction.ReloadGallery -> setFlag { it.copy(galleryPermission = true) }
            CameraAction.ToggleTorch -> setFlag { it.copy(torchEnabled = !it.torchEnabled) }
            CameraAction.SetUpCapture -> setFlag { it.copy(galleryPermission = false) }
            is CameraAction.TipsExpanded -> setFlag { it.copy(attentionTipsExpanded = action.expanded) }
            CameraAction.ToggleNetwork -> setFlag { it.copy(showTestErrorSelectionDialog = true) }
            else -> when (action) {
                is CameraAction.CaptureResultAction -> {
                    setFlag {
                        it.copy(showTestErrorSelectionDialog = false)
                    }
                    action.result?.let {
                        sendEvent(
                            CaptureEvent.OpenIdentificationResult(
                                croppedImageFile = File("croppedImage"),
                                originalImageFile = File("originalImage"),
                                source = ImageSource.CAMERA,
                                collectionLocalId = args.collectionLocalId,
                                result = it
                            )
                        )
                    }
                }

                is CameraAction.PermissionResult -> {
                    if (action.result.source == AccountSource.CAMERA_RECOGNITION_LIMITS) {
                        val croppedImageFile = croppedImageFile
                        val originalImageFile = originalImageFile
                        if (action.result.isSubscriptionPurchased && croppedImageFile != null && originalImageFile != null) {
                            sendEvent(
                                CaptureEvent.OpenIdentificationResult(
                                    croppedImageFile = croppedImageFile,
                                    originalImageFile = originalImageFile,
                                    source = ImageSource.GALLERY,
                                    collectionLocalId = args.collectionLocalId,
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
                                    cameraPermission = action.granted,
                                    isCameraBlocked = cameraInfoRepository.isOpen(),
                                )
                            }
                            if (action.granted && !processor.state.value.isCameraBlocked) {
                                viewModelScope.launch {
                                    onCameraPermissionGrantedCoroutine()
                                }
                                viewModelScope.launch {
                                    observeCameraCoroutine()
                                }
                            }
                        }

                        CameraAction.OpenCameraAction -> {
                            if (processor.state.value.captureState == Idle && !processor.state.value.isCameraBlocked) {
                                filesLocalDataSource.create(
                                    type = "image/jpeg",
                                    usageType = FileUsageType.CAPTURE_IDENTIFICATION_PHOTOS,
                                )?.let { file ->
                                    setFlag { it.copy(captureState = CaptureState.CapturePhoto(file)) }
                                }
                            }
                        }

                        CameraAction.GalleryOpened -> {
                            setFlag { it.copy(captureState = CaptureState.Capturing) }
                        }

                        is CameraAction.ShowPickerAction -> {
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
                            if (processor.state.value.captureState == Idle) {
                                val path = action.path
                                setFlag { it.copy(captureState = CaptureState.PhotoProcessing) }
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
            it.copy(galleryPermission = false)
        }
    }

    private fun setFlag(reducer: (CaptureMushroomStateUi) -> CaptureMushroomStateUi) {
        processor.state.update { reducer(it) }
    }


    fun ViewModel.sendEvent(event: CaptureEvent) {
        processor.sendEvent(this, event)
    }

    private companion object {
        private const val CROPPED_IMAGE_FILE_PROPERTY_KEY = "CROPPED_IMAGE_FILE"
        private const val ORIGINAL_IMAGE_FILE_PROPERTY_KEY = "ORIGINAL_IMAGE_FILE"
        private const val VIEW_SCREEN_PROPERTY_KEY = "VIEW_SCREEN"
    }
}
