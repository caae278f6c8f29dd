package identification.history.result

import analytics.TrackerObjectInfoAnalyticEvents
import analytics.TrackerObjectInfoAnalyticEvents.CollectionKind
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.navigation.args.DetailsArgs
import app.recognition.RecognitionHistoryRecord
import app.recognition.history.RecognitionHistoryRepository
import billing.result.CaptureSource
import collection.AddItemToCollectionUseCase
import identification.result.RecognitionResultUi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import objectinfo.ShortObjectInfoRepository
import java.util.UUID

internal class IdentificationInHistoryViewModel(
    private val args: DetailsArgs,
    private val recognitionHistoryRepository: RecognitionHistoryRepository,
    private val shortObjectInfoRepository: ShortObjectInfoRepository,
    private val addItemToCollectionUseCase: AddItemToCollectionUseCase,
    private val trackerObjectInfoAnalyticEvents: TrackerObjectInfoAnalyticEvents,
) : ViewModel(),
    MviViewModel<IdentificationInHistoryState, ResultScreenEvent, HistoryEvent> {

    private val stateDelegate = MviDelegateFactory.createDelegate<IdentificationInHistoryState, HistoryEvent>(
        IdentificationInHistoryState(LoadState.Loading),
    )

    private var selectedIndex = 0

    // Scrolled-to-top flag for each result page
    private var selections: MutableList<Boolean> = ArrayList(0)
    override val state: StateFlow<IdentificationInHistoryState>
        get() = stateDelegate.state

    init {
        viewModelScope.launch {
            val recognitionRecord = recognitionHistoryRepository.getRecord(args.recognitionHistoryId)
            val results = mapResults(recognitionRecord)
            stateDelegate.state.update { s ->
                s.copy(historyState = results)
            }
            if (results is LoadState.Content) {
                selections = MutableList(size = results.results.size) { true }
            }
        }
    }

    private fun currentRecord(): RecognitionResultUi.IdentifyObjectUi? {
        return (
            state.value.historyState as? LoadState.Content ?: return null
            ).results[selectedIndex] as? RecognitionResultUi.IdentifyObjectUi
    }

    override fun onAction(action: ResultScreenEvent) {
        when (action) {
            ResultScreenEvent.SystemBackClicked,
            ResultScreenEvent.CloseBtnClicked,
            -> sendEvent(HistoryEvent.NavigateBack)

            is ResultScreenEvent.CurrentResultPageChanged -> {
                selectedIndex = action.pageIndex
                stateDelegate.state.update { s ->
                    s.copy(isContentScrolledToTop = selections.getOrNull(index = action.pageIndex) ?: true)
                }
            }

            is ResultScreenEvent.CurrentResultPageScrolledToTopStateChanged -> {
                selections[action.pageIndex] = action.isScrolledToTop
                stateDelegate.state.update { s ->
                    s.copy(isContentScrolledToTop = selections.getOrNull(index = selectedIndex) ?: true)
                }
            }

            ResultScreenEvent.AddToCollectionClicked -> {
                viewModelScope.launch {
                    val currentRecord = currentRecord() ?: return@launch
                    val serverObjectInfo = shortObjectInfoRepository.fetchObjectInfo(
                        objectUuid = currentRecord.serverObjectId,
                        allowGallery = true,
                    )

                    if (serverObjectInfo != null) {
                        trackerObjectInfoAnalyticEvents.trackObjectInfoOpened()
                        sendEvent(HistoryEvent.OpenObjectInfo)
                    } else {
                        Logger.warn("No cached object info for ${currentRecord.serverObjectId}")
                    }
                }
            }

            is ResultScreenEvent.CollectionForAddItemSelected -> {
                viewModelScope.launch {
                    saveItem(action.result.collectionId)
                }
            }

            is ResultScreenEvent.BuySubscriptionResultReceived -> {
                if (action.result.purchaseState.isSuccessful() && action.result.isSubscribed) {
                    sendEvent(HistoryEvent.OpenObjectInfo)
                }
            }

            ResultScreenEvent.RetakeClicked -> {
                val entryPoint = CaptureSource.MAIN
                sendEvent(HistoryEvent.RetakeRequested(entryPoint))
            }

            ResultScreenEvent.ErrorDialogDismissed -> {
                stateDelegate.state.update {
                    it.copy(historyState = LoadState.Idle)
                }
                sendEvent(HistoryEvent.NavigateBack)
            }
        }
    }

    fun IdentificationInHistoryViewModel.sendEvent(event: HistoryEvent) {
        stateDelegate.sendEvent(this, event)
    }

    private suspend fun saveItem(collectionId: UUID) {
        val record = currentRecord() ?: return
        addItemToCollectionUseCase.addItemToCollection(
            collectionId = collectionId,
            serverObjectId = record.serverObjectId,
            userImageUrl = record.userImage,
            initialRecognitionHistoryId = args.recognitionHistoryId,
        )
        trackerObjectInfoAnalyticEvents.trackCollectionAdded(
            // Fixed identifier of the built-in saved collection
            collectionKind = if (collectionId == UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF")) {
                CollectionKind.SAVED
            } else {
                CollectionKind.CUSTOM
            },
            recognitionProbability = record.probability,
        )
        delay(ANIMATION_DURATION_MS)
        stateDelegate.processAction(HistoryEvent.ShowItemAddedToCollectionSnackbar)
    }

    private suspend fun mapResults(recognitionRecord: RecognitionHistoryRecord?): LoadState {
        recognitionRecord ?: return LoadState.Error(IllegalStateException("Recognition history record is null"))
        val recognitionResultsIds = recognitionRecord.recognitionResultsIds.takeIf { it.isNotEmpty() }
            ?: return LoadState.Error(IllegalStateException("Recognition history record results is empty"))
        shortObjectInfoRepository.loadObjectInfos(recognitionResultsIds)
            .onFailure { return LoadState.Error(exception = it) }

        return LoadState.Content(
            results = recognitionResultsIds.mapIndexed { index, objectUuid ->
                RecognitionResultUi.IdentifyObjectUi(
                    recognitionHistoryId = args.recognitionHistoryId,
                    serverObjectId = objectUuid,
                    distillationModelId = null,
                    probability = recognitionRecord.recognitionResultsProbability.getOrNull(index),
                    userImage = recognitionRecord.userImage,
                    isInHistory = true,
                )
            },
        )
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 600L
    }
}
