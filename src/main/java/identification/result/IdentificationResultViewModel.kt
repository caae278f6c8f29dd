/*
 * Shows the outcome of one image recognition request and handles what the user does with it. On
 * creation it either shows a preset error from the arguments, or starts recognition when needed
 * and collects the shared recognition state. That state is filtered by this screen's tracking
 * request and mapped into a ResultStatus. All screen state lives in the MVI delegate's StateFlow
 * and changes through update; one-off navigation and snackbar signals go out through sendEvent.
 * Results are shown as pages, so currentIndex and tipFlags track the visible page and whether each
 * page is scrolled to the top. Loaded results also lead to the attention tips and multiple-results
 * tips checks.
 */
package identification.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.capture.CaptureAnalytics
import app.analytics.objectinfo.TrackerObjectInfoAnalyticEvents
import app.collection.AddItemToCollectionUseCase
import app.di5.ScopeCloser
import app.tips.IdentificationTipsRepository
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.navigation.args.IdentificationResultArgs
import logging.Logger
import app.recognition.ImageUploadParams
import app.recognition.RecognitionContent
import app.recognition.error.RecognitionError
import app.recognition.RecognitionRequest
import recognition.RecognitionInteractor
import recognition.RecognitionState
import app.recognition.limits.RecognitionLimitsInteractor
import app.remote.NoInternetException
import repository.RemoteConfigRepository
import app.repository.ShortObjectInfoRepository
import app.session.PermissionChecker
import billing.result.AccountSource
import billing.result.CaptureSource
import billing.result.ImageSource
import billing.result.SearchSource
import billing.result.CropResult
import identification.analytics.ErrorAnalyticsMapper
import identification.result.RecognitionResultUi.IdentifyObjectUi
import identification.result.ResultsEvent.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

internal class IdentificationResultViewModel(
    private val args: IdentificationResultArgs,
    savedState: SavedStateHandle,
    private val identificationTipsRepository: IdentificationTipsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val shortObjectInfoRepository: ShortObjectInfoRepository,
    private val recognitionInteractor: RecognitionInteractor,
    private val recognitionLimitsInteractor: RecognitionLimitsInteractor,
    private val collectionsLimitsInteractor: PermissionChecker,
    private val addItemToCollectionUseCase: AddItemToCollectionUseCase,
    private val trackerCaptureIdentifyAnalyticEvents: CaptureAnalytics,
    private val trackerObjectInfoAnalyticEvents: TrackerObjectInfoAnalyticEvents,
    private val identificationScope: ScopeCloser,
) : ViewModel(), MviViewModel<IdentificationResultStateUi, ResultsEvent, UiEvent> {
    /**
     * Holds both the screen state, which starts as EmptyStatus, and the stream of one-off UI
     * events; state and events below are just views of it.
     */
    private val delegate =
        MviDelegateFactory.create<IdentificationResultStateUi, ResultsEvent, UiEvent>(
            IdentificationResultStateUi(
                recognitionState = ResultStatus.EmptyStatus
            )
        )
    override val state: StateFlow<IdentificationResultStateUi> = delegate.state
    val events = delegate.events

    /**
     * Identifies the one recognition request this screen belongs to; states carrying any other
     * request are ignored.
     */
    private val trackingTimestamp: RecognitionRequest
    /**
     * Stays -1 until the first page change, so getCurrentRecognition returns null before then.
     */
    private var currentIndex = -1
    /**
     * Holds one scroll-to-top flag per result page. It is rebuilt as all true each time a result
     * loads, so its size matches the loaded items, including the trailing no-matches page.
     */
    private var tipFlags = mutableListOf<Boolean>()

    /**
     * Kept so onCleared can cancel the recognition this screen started.
     */
    private var recognitionJob: Job? = null
    /**
     * Holds the delayed long-request alert; a Failure or Success result cancels it.
     */
    private var loadJob: Job? = null

    /**
     * The request is read from SavedStateHandle first and written back, so a recreated view model
     * keeps matching the same request instead of taking the interactor's current one.
     */
    init {
        val ts = savedState.get<RecognitionRequest>(TRACKING_TS_TAG)
        trackingTimestamp = ts ?: recognitionInteractor.trackingTs
        savedState[TRACKING_TS_TAG] = trackingTimestamp

        val testError = args.testError
        // With a test error set, the status is built directly from the CropResult; no recognition
        // is started and no state is collected.
        if (testError != null) {
            //Used only for test
            val resultStatus = when (testError) {
                CropResult.BLUR -> ResultStatus.FailedStatus.ErrorStatus(ResultErrorInfo.BLUR)
                CropResult.DARK -> ResultStatus.FailedStatus.ErrorStatus(ResultErrorInfo.DARK)
                CropResult.BRIGHT -> ResultStatus.FailedStatus.ErrorStatus(ResultErrorInfo.BRIGHT)
                CropResult.SMALL -> ResultStatus.FailedStatus.ErrorStatus(ResultErrorInfo.SMALL)
                CropResult.NOT_A_MUSHROOM -> ResultStatus.FailedStatus.ErrorStatus(ResultErrorInfo.NOT_A_MUSHROOM)
                CropResult.NETWORK -> ResultStatus.FailedStatus.ThrowableStatus(NoInternetException(null))
                CropResult.OTHER -> ResultStatus.FailedStatus.ThrowableStatus(Throwable("Other error"))
            }
            // Only ErrorStatus values are reported to analytics; the network and other cases
            // become ThrowableStatus and are not tracked here.
            if (resultStatus is ResultStatus.FailedStatus.ErrorStatus) {
                val error = ErrorAnalyticsMapper.map(resultStatus.errorInfo)
                trackerCaptureIdentifyAnalyticEvents.trackError(error)
            }
            update {
                copy(recognitionState = resultStatus)
            }
        } else {
            val recognitionState = recognitionInteractor.recognitionState.value
            // A new recognition starts only when the interactor is Loading with a timestamp of -1;
            // otherwise the screen just collects the existing state.
            if (recognitionState is RecognitionState.Loading && recognitionState.trackingTs.timestamp == -1L) {
                val imageParams = when (args.source) {
                    ImageSource.CAMERA -> ImageUploadParams.CAMERA
                    ImageSource.GALLERY -> ImageUploadParams.GALLERY
                }
                recognitionJob = recognitionInteractor.startRecognition(
                    croppedImageFile = args.croppedImageFile,
                    originalImageFile = args.originalImageFile,
                    source = imageParams
                )
                // Starts the long-request timer together with the request; it is cancelled once a
                // result arrives.
                loadJob = viewModelScope.launch { showLongRequestAlert() }
            }

            // Collection runs in viewModelScope, so it stops when the view model is cleared.
            viewModelScope.launch { collectRecognitionState() }
        }
    }

    /**
     * Cancels both the local job and the interactor's request for this tracking timestamp, so a
     * recognition left behind by a closed screen does not keep running.
     */
    override fun onCleared() {
        recognitionJob?.cancel()
        recognitionInteractor.cancelRecognition(trackingTimestamp)
    }

    /**
     * Shows the attention sheet on the first recognition and then every frequency-th one after it.
     * For example, with frequency 3 the counts 1, 4 and 7 show it and 2 does not. A frequency of 0
     * or less never shows it, and the user's do-not-remind choice stops it before any check.
     */
    internal suspend fun checkAttentionTips() {
        if (!identificationTipsRepository.shouldShowAttentionTips()) {
            Logger.log("checkAttentionTips: don't remind again")
            return
        }
        val frequency = remoteConfigRepository.attentionTipsFrequency()
        val recognitionsCount = identificationTipsRepository.recognitionsCount()
        Logger.log("checkAttentionTips: recognitionsCount=$recognitionsCount frequency=$frequency")
        if (frequency > 0 && (recognitionsCount == 1 || (recognitionsCount - 1) % frequency == 0)) {
            // Waits a second before opening the sheet, so it appears after the results are on
            // screen.
            delay(1_000)
            sendEvent(UiEvent.OpenAttentionBottomSheet)
            trackerCaptureIdentifyAnalyticEvents.trackAttentionShown()
        }
    }

    /**
     * Runs only when at least two objects were identified. The tip is launched in its own
     * coroutine so its one-second delay does not hold up the attention tips check that follows.
     */
    internal suspend fun checkCollectionsLimit(isSuccess: Boolean) {
        if (!isSuccess) return
        if (!identificationTipsRepository.isMultipleResultsTipShown()) {
            viewModelScope.launch { checkMultipleResultsTips() }
        }
    }

    /**
     * Loading maps to EmptyStatus. Failure and Success both cancel the long-request alert.
     * RecognitionError subtypes become ErrorStatus with a matching ResultErrorInfo, and any other
     * throwable becomes ThrowableStatus.
     */
    internal suspend fun mapRecognitionResult(recognitionState: RecognitionState): ResultStatus {
        return when (recognitionState) {
            is RecognitionState.Loading -> ResultStatus.EmptyStatus

            is RecognitionState.Failure -> {
                loadJob?.cancel()
                val resultStatus = when (val error = recognitionState.throwable) {
                    is RecognitionError -> {
                        val resultErrorInfo = when (error) {
                            is RecognitionError.Blur -> ResultErrorInfo.BLUR
                            is RecognitionError.Light -> ResultErrorInfo.BRIGHT
                            is RecognitionError.Dark -> ResultErrorInfo.DARK
                            is RecognitionError.NotAMushroom -> ResultErrorInfo.NOT_A_MUSHROOM
                            is RecognitionError.Size -> ResultErrorInfo.SMALL
                        }
                        ResultStatus.FailedStatus.ErrorStatus(resultErrorInfo)
                    }

                    else -> ResultStatus.FailedStatus.ThrowableStatus(error)
                }

                if (resultStatus is ResultStatus.FailedStatus.ErrorStatus) {
                    val error = ErrorAnalyticsMapper.map(resultStatus.errorInfo)
                    trackerCaptureIdentifyAnalyticEvents.trackError(error)
                }

                resultStatus
            }

            is RecognitionState.Success -> {
                loadJob?.cancel()
                // Limits are checked with the request's timestamp before the result is mapped.
                recognitionLimitsInteractor.checkLimits(recognitionState.trackingTs.timestamp)

                val tracking = recognitionState.trackingTs
                val responseContent = recognitionState.recognitionContent
                val collectionId = args.collectionLocalIdToAdd
                val recognitionList = mapRecognitionContent(tracking, responseContent, collectionId)

                // A no-matches page is always added after the results; for example, 3 recognized
                // items give 4 pages, and the last one is not an IdentifyObjectUi.
                val items = buildList {
                    addAll(recognitionList)
                    add(RecognitionResultUi.NoMatchesUi)
                }
                ResultStatus.LoadedStatus(items = items)
            }
        }
    }

    /**
     * Each item carries the request timestamp, the target collection and the shared user image,
     * and starts with its last flag set to false.
     */
    private fun mapRecognitionContent(
        tracking: RecognitionRequest,
        content: RecognitionContent,
        collectionId: UUID?,
    ): List<IdentifyObjectUi> = content.items.map { item ->
        IdentifyObjectUi(tracking.timestamp, item.serverObjectId, collectionId, item.probability, content.userImage, false)
    }

    /**
     * Without a target collection in the arguments, the user picks one. With a target, the item is
     * added when checkPair allows it, and otherwise the subscription screen opens with the RESULTS
     * source.
     */
    private suspend fun tryAddItemToCollectionOrSelectCollection() {
        val collectionId = args.collectionLocalIdToAdd
        if (collectionId == null) {
            sendEvent(UiEvent.OpenCollectionSelectForAddItem)
        } else {
            val canAdd = collectionsLimitsInteractor.checkPair(collectionId, null, 1)
            if (canAdd) {
                addToCollection(collectionId)
            } else {
                sendEvent(UiEvent.OpenSubs(AccountSource.RESULTS))
            }
        }
    }

    /**
     * Does nothing if no result page is selected. The item's added time is the request timestamp,
     * not the current time.
     */
    suspend fun addToCollection(collectionId: UUID) {
        val objectUi = getCurrentRecognition() ?: return
        val trackingTs = trackingTimestamp.timestamp
        addItemToCollectionUseCase(
            collectionId = collectionId,
            objectId = objectUi.serverObjectId,
            userImageUri = objectUi.userImage,
            addedAtTime = trackingTs,
        )
        // The analytics kind is SAVED only for this fixed collection id and CUSTOM for any other.
        val collectionKind = if (collectionId == UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF")) {
            TrackerObjectInfoAnalyticEvents.CollectionKind.SAVED
        } else {
            TrackerObjectInfoAnalyticEvents.CollectionKind.CUSTOM
        }
        trackerObjectInfoAnalyticEvents.trackCollectionAdd(
            collectionKind = collectionKind,
            probability = objectUi.probability
        )
        // The snackbar is sent 600 ms after the add.
        delay(600)
        sendEvent(UiEvent.ShowItemAddedToCollectionSnackbar)
    }

    /**
     * Returns null when the status is not loaded, when currentIndex is out of range (including the
     * initial -1), or when the current page is the no-matches page.
     */
    fun getCurrentRecognition(): IdentifyObjectUi? {
        return (state.value.recognitionState as? ResultStatus.LoadedStatus)
            ?.items
            ?.getOrNull(currentIndex) as? IdentifyObjectUi
    }

    /**
     * Back acts in two steps: if the multiple-results tip is visible, it only hides the tip;
     * otherwise it closes the identification scope and the screen.
     */
    fun close() {
        if (state.value.showMultipleResultsTips) {
            update {
                copy(showMultipleResultsTips = false)
            }
        } else {
            identificationScope.close()
            sendEvent(UiEvent.CloseScreen)
        }
    }

    fun onAction(action: ResultsEvent) {
        when (action) {
            SystemBackClicked,
            CloseBtnClicked -> close()

            is CurrentResultPageChanged -> {
                // Analytics is sent only when the page actually changes, with a 1-based page
                // number. Pages without a stored flag count as scrolled to top.
                val isResultChanged = currentIndex != action.pageIndex
                currentIndex = action.pageIndex
                update {
                    copy(
                        isContentScrolledToTop = tipFlags.getOrNull(action.pageIndex) ?: true
                    )
                }

                if (isResultChanged) {
                    val recognition = getCurrentRecognition()
                    recognition?.let { trackerObjectInfoAnalyticEvents.trackPageChanged(action.pageIndex + 1, it.probability) }
                }
            }

            is CurrentResultPageScrolledToTopStateChanged -> {
                // pageIndex must fall within tipFlags, which is sized by the last loaded result.
                // The displayed flag always follows currentIndex, not the page that scrolled.
                tipFlags[action.pageIndex] = action.isScrolledToTop
                update {
                    copy(isContentScrolledToTop = tipFlags.getOrNull(currentIndex) ?: true)
                }
            }

            MultipleResultTipsDismiss -> update {
                copy(showMultipleResultsTips = false)
            }

            AddToCollectionClicked -> {
                viewModelScope.launch {
                    val currentRecognition = getCurrentRecognition() ?: return@launch
                    // Adding goes ahead only if short object info is cached for the object;
                    // otherwise it is only logged.
                    shortObjectInfoRepository.getCachedShortObjectInfo(currentRecognition.serverObjectId, true)
                        ?.let {
                            trackerObjectInfoAnalyticEvents.trackAddClicked()
                            tryAddItemToCollectionOrSelectCollection()
                        } ?: Logger.log("No cached object info for ${currentRecognition.serverObjectId}")
                }
            }

            is CollectionForAddItemSelected -> viewModelScope.launch {
                addToCollection(action.result.collectionLocalId)
            }

            RetakeClicked ->
                sendRetakeEvent(CaptureSource.RETAKE)

            RetakeFromNoMatchesClicked ->
                sendRetakeEvent(CaptureSource.RETAKE_NO_MATCHES)

            SearchFromNoMatchesClicked -> {
                val addId = args.collectionLocalIdToAdd
                trackerCaptureIdentifyAnalyticEvents.trackSearchFromNoMatches()
                sendEvent(UiEvent.OpenSearch(SearchSource.MAIN, collectionLocalIdToAdd = addId))
            }

            RetakeFromErrorClicked ->
                sendRetakeEvent(CaptureSource.RETAKE_CAMERA_ERROR)

            is LongWaitingDialogDismissed -> {
                update {
                    copy(showLongRequestAlertMessage = false)
                }
                // Choosing not to keep waiting closes the screen through close, so a visible tip
                // is hidden first.
                if (!action.continueWaiting) {
                    close()
                }
            }

            // The status is set to LoadingStatus before the retake event is sent.
            OtherErrorDialogDismissed -> {
                update {
                    copy(
                        recognitionState = ResultStatus.LoadingStatus
                    )
                }
                sendRetakeEvent(CaptureSource.RETAKE_CAMERA_ERROR)
            }

            is AttentionSheetDismissed -> {
                // The second analytics argument is the inverse of the do-not-remind choice.
                val analytics = if (action.byOkThanks) CaptureAnalytics.AttentionAction.OK_THANKS else CaptureAnalytics.AttentionAction.SWIPE
                trackerCaptureIdentifyAnalyticEvents.trackAttentionDismissed(analytics, action.doNotRemindAgain.not())
                if (action.doNotRemindAgain) {
                    viewModelScope.launch {
                        identificationTipsRepository.disableAttentionTips()
                    }
                }
            }

            is BuySubscriptionResultReceived -> {
                // After a purchase, the deferred add is repeated: straight into the preset
                // collection if there is one, or through collection selection otherwise. A
                // non-purchase result does nothing.
                if (action.result.isSubscriptionPurchased) {
                    val addId = args.collectionLocalIdToAdd
                    if (addId != null) {
                        viewModelScope.launch {
                            addToCollection(addId)
                        }
                    } else {
                        sendEvent(UiEvent.OpenCollectionSelectForAddItem)
                    }
                }
            }
        }
    }

    /**
     * Applies transform atomically to the delegate's state, so concurrent updates from coroutines
     * are not lost.
     */
    private inline fun update(transform: IdentificationResultStateUi.() -> IdentificationResultStateUi) {
        delegate.state.update { it.transform() }
    }

    /**
     * Passes the view model as the receiver the delegate needs to emit the event.
     */
    fun ViewModel.sendEvent(event: UiEvent) = delegate.sendEvent(this, event)

    /**
     * Every retake keeps the target collection, so a new capture can still add to it.
     */
    fun sendRetakeEvent(source: CaptureSource) {
        sendEvent(UiEvent.OpenNewCapture(source, args.collectionLocalIdToAdd))
    }

    // Only the states of this screen's request: each loaded result gets its scroll flag, then the tips are checked
    private suspend fun collectRecognitionState() {
        // Each matching state also clears the long-request alert. Only a loaded status goes on to
        // reset the scroll flags, mark attention tips for this request and run both tip checks;
        // errors stop after the state update.
        recognitionInteractor.recognitionState.collect { value ->
            if (value.trackingTs != trackingTimestamp) return@collect
            val status = mapRecognitionResult(recognitionState = value)
            update { copy(recognitionState = status, showLongRequestAlertMessage = false) }
            if (status !is ResultStatus.LoadedStatus) return@collect
            tipFlags = status.items.map { true }.toMutableList()
            identificationTipsRepository.markAttentionTipsShown(trackingTimestamp)
            val objectsResultsCount = status.items.count { it is IdentifyObjectUi }
            checkCollectionsLimit(isSuccess = objectsResultsCount > 1)
            checkAttentionTips()
        }
    }

    /**
     * Shows the alert after 30 seconds unless loadJob has been cancelled by a result first.
     */
    private suspend fun showLongRequestAlert() {
        delay(30_000L)
        update { copy(showLongRequestAlertMessage = true) }
    }

    /**
     * The tip is marked as shown when it appears, so later results do not launch it again.
     */
    private suspend fun checkMultipleResultsTips() {
        delay(1_000L)
        update { copy(showMultipleResultsTips = true) }
        identificationTipsRepository.markMultipleResultsTipsShown()
    }

    /**
     * Key under which the tracking request is kept in SavedStateHandle.
     */
    companion object {
        private const val TRACKING_TS_TAG = "TRACKING_TS"
    }
}
