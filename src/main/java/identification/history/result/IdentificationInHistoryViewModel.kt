/*
 * Loads one stored recognition record by the tracking id from the navigation args, downloads short
 * object info for its result ids, and publishes the outcome as a paged result state through an MVI
 * delegate that also carries one-shot navigation events. UI actions arrive through onAction, which
 * tracks the visible page and a scrolled-to-top flag for each page. It also routes
 * add-to-collection requests: a cached-info check opens the collection picker, and the chosen
 * collection id then leads to saveItem. saveItem adds the current page's object with the user
 * image, records analytics, waits, then requests a snackbar. Paging and saving share
 * selectedIndex, so saving acts on whichever page was last reported.
 */
package identification.history.result

import app.analytics.objectinfo.TrackerObjectInfoAnalyticEvents
import app.analytics.objectinfo.TrackerObjectInfoAnalyticEvents.CollectionKind
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.navigation.args.DetailsArgs
import app.recognition.RecognitionHistoryRecord
import app.recognition.history.RecognitionHistoryRepository
import billing.result.CaptureSource
import app.collection.AddItemToCollectionUseCase
import identification.result.RecognitionResultUi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.ShortObjectInfoRepository
import java.util.UUID

internal class IdentificationInHistoryViewModel(
    private val args: DetailsArgs,
    private val recognitionHistoryRepository: RecognitionHistoryRepository,
    private val shortObjectInfoRepository: ShortObjectInfoRepository,
    private val addItemToCollectionUseCase: AddItemToCollectionUseCase,
    private val trackerObjectInfoAnalyticEvents: TrackerObjectInfoAnalyticEvents,
) : ViewModel(),
    MviViewModel<IdentificationInHistoryState, ResultScreenEvent, HistoryEvent> {

    /**
     * Starts in Loading; the init block replaces the load state once the record has been read.
     */
    private val stateDelegate = MviDelegateFactory.create<IdentificationInHistoryState, ResultScreenEvent, HistoryEvent>(
        IdentificationInHistoryState(LoadState.Loading),
    )

    /**
     * Page last reported through CurrentResultPageChanged; currentRecord and the scroll flag
     * lookup both read it, so it starts at the first page.
     */
    private var selectedIndex = 0

    // Scrolled-to-top flag for each result page
    private var selections: MutableList<Boolean> = ArrayList(0)
    override val state: StateFlow<IdentificationInHistoryState>
        get() = stateDelegate.state

    val effects: Flow<HistoryEvent>
        get() = stateDelegate.events

    init {
        // The load runs once, when the view model is created, on viewModelScope.
        viewModelScope.launch {
            val recognitionRecord = recognitionHistoryRepository.getRecord(args.trackingId)
            val results = mapResults(recognitionRecord)
            stateDelegate.state.update { s ->
                s.copy(historyState = results)
            }
            if (results is LoadState.Content) {
                // Every page starts as scrolled to top; for example, three result ids give [true,
                // true, true]. If loading ends in Error, the list stays empty.
                selections = MutableList(size = results.results.size) { true }
            }
        }
    }

    /**
     * Returns null when the state is not Content or the selected page is not an IdentifyObjectUi.
     */
    private fun currentRecord(): RecognitionResultUi.IdentifyObjectUi? {
        return (
            state.value.historyState as? LoadState.Content ?: return null
            ).results[selectedIndex] as? RecognitionResultUi.IdentifyObjectUi
    }

    fun onAction(action: ResultScreenEvent) {
        when (action) {
            ResultScreenEvent.SystemBackClicked,
            ResultScreenEvent.CloseBtnClicked,
            -> sendEvent(HistoryEvent.CloseScreen)

            is ResultScreenEvent.CurrentResultPageChanged -> {
                selectedIndex = action.pageIndex
                // getOrNull falls back to true, so a page index outside the list, such as one
                // reported before content has loaded, shows as scrolled to top.
                stateDelegate.state.update { s ->
                    s.copy(isContentScrolledToTop = selections.getOrNull(index = action.pageIndex) ?: true)
                }
            }

            is ResultScreenEvent.CurrentResultPageScrolledToTopStateChanged -> {
                // Stores the flag for the page that reported it, which may not be the selected
                // page; the state then shows only the selected page's flag.
                selections[action.pageIndex] = action.isScrolledToTop
                stateDelegate.state.update { s ->
                    s.copy(isContentScrolledToTop = selections.getOrNull(index = selectedIndex) ?: true)
                }
            }

            ResultScreenEvent.AddToCollectionClicked -> {
                viewModelScope.launch {
                    val currentRecord = currentRecord() ?: return@launch
                    // The picker opens only when info for this object is already cached; otherwise
                    // only a warning is logged and no event is sent.
                    val serverObjectInfo = shortObjectInfoRepository.getCachedShortObjectInfo(
                        objectId = currentRecord.serverObjectId,
                        exact = true,
                    )

                    if (serverObjectInfo != null) {
                        trackerObjectInfoAnalyticEvents.trackAddClicked()
                        sendEvent(HistoryEvent.OpenCollectionSelectForAddItem)
                    } else {
                        Logger.warn("No cached object info for ${currentRecord.serverObjectId}")
                    }
                }
            }

            is ResultScreenEvent.CollectionForAddItemSelected -> {
                viewModelScope.launch {
                    saveItem(action.result.collectionLocalId)
                }
            }

            is ResultScreenEvent.BuySubscriptionResultReceived -> {
                // After a purchase, the picker opens directly without the cache check.
                if (action.result.isSubscriptionPurchased) {
                    sendEvent(HistoryEvent.OpenCollectionSelectForAddItem)
                }
            }

            ResultScreenEvent.RetakeClicked -> {
                // A retake always starts from the MAIN capture source.
                val entryPoint = CaptureSource.MAIN
                sendEvent(HistoryEvent.OpenNewCapture(entryPoint))
            }

            ResultScreenEvent.ErrorDialogDismissed -> {
                // Clears the error before the close event is sent.
                stateDelegate.state.update {
                    it.copy(historyState = LoadState.Idle)
                }
                sendEvent(HistoryEvent.CloseScreen)
            }
        }
    }

    fun IdentificationInHistoryViewModel.sendEvent(event: HistoryEvent) {
        stateDelegate.sendEvent(this, event)
    }

    private suspend fun saveItem(collectionId: UUID) {
        val record = currentRecord() ?: return
        // args.trackingId is passed on as the added-at time.
        addItemToCollectionUseCase(
            collectionId = collectionId,
            objectId = record.serverObjectId,
            userImageUri = record.userImage,
            addedAtTime = args.trackingId,
        )
        trackerObjectInfoAnalyticEvents.trackCollectionAdd(
            // Fixed identifier of the built-in saved collection
            collectionKind = if (collectionId == UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF")) {
                CollectionKind.SAVED
            } else {
                CollectionKind.CUSTOM
            },
            probability = record.probability,
        )
        // Waits ANIMATION_DURATION_MS (600 ms) before requesting the snackbar.
        delay(ANIMATION_DURATION_MS)
        // The snackbar request goes through processAction rather than sendEvent.
        stateDelegate.processAction(HistoryEvent.ShowItemAddedToCollectionSnackbar)
    }

    /**
     * A missing record, an empty id list or a failed download each map to LoadState.Error, so
     * content is built only after the info download succeeds.
     */
    private suspend fun mapResults(recognitionRecord: RecognitionHistoryRecord?): LoadState {
        recognitionRecord ?: return LoadState.Error(IllegalStateException("Recognition history record is null"))
        val recognitionResultsIds = recognitionRecord.recognitionResultsIds.takeIf { it.isNotEmpty() }
            ?: return LoadState.Error(IllegalStateException("Recognition history record results is empty"))
        // The return inside onFailure leaves mapResults itself, not just the lambda.
        shortObjectInfoRepository.downloadShortObjectInfo(recognitionResultsIds)
            .onFailure { return LoadState.Error(throwable = it) }

        // Builds one page per id, in the record's order, with probabilities matched by index;
        // three ids with two probabilities leave the third page's probability null.
        return LoadState.Content(
            results = recognitionResultsIds.mapIndexed { index, objectUuid ->
                RecognitionResultUi.IdentifyObjectUi(
                    trackingId = args.trackingId,
                    serverObjectId = objectUuid,
                    collectionLocalIdToAdd = null,
                    probability = recognitionRecord.recognitionResultsProbability.getOrNull(index),
                    userImage = recognitionRecord.userImage,
                    fromHistory = true,
                )
            },
        )
    }

    companion object {
        private const val ANIMATION_DURATION_MS = 600L
    }
}
