/*
 * Builds the history screen's state from the repository's flow of records and turns taps into
 * one-time events. The state and the events come from an MVI delegate; init records the view and
 * starts collecting, and each emission of the history rebuilds the whole list with its date
 * headers. onAction never changes the state; it only sends events.
 */
package app.belrilia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.history.BelriLiaTracker
import app.mushroom.names.toMushroomNamesUi
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.recognition.RecognitionHistoryRecordWithObjectInfo
import app.recognition.history.RecognitionHistoryRepository
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ui.model.ImageSource
import ui.model.UiText

// The snap history: the identifications kept on the device, newest first, under the day they were made.
class BelriLiaViewModel(
    private val recognitionHistoryRepository: RecognitionHistoryRepository,
    private val belriLiaTracker: BelriLiaTracker,
) : ViewModel(), MviViewModel<BelriLiaState, BelriLiaAction, BelriLiaEvent> {

    /**
     * Starts from a default BelriLiaState until the first history emission sets items and isEmpty.
     */
    private val stateDelegate = MviDelegateFactory.create<BelriLiaState, BelriLiaAction, BelriLiaEvent>(BelriLiaState())

    override val state: StateFlow<BelriLiaState>
        get() = stateDelegate.state

    /**
     * One-time events, such as closing the screen or opening a result, which onAction sends.
     */
    val trackerEvents: Flow<BelriLiaEvent>
        get() = stateDelegate.events

    init {
        // Tracked once for each ViewModel instance, at its creation.
        belriLiaTracker.trackBelriLiaView()
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope, so it stops when the ViewModel is
            // cleared; isEmpty is taken from the raw records, not from the built items.
            recognitionHistoryRepository.observeRecognitionHistory().collect { records ->
                stateDelegate.state.update { it.copy(items = toItems(records), isEmpty = records.isEmpty()) }
            }
        }
    }

    fun onAction(action: BelriLiaAction) {
        // The when has no else, so each action maps to exactly one event; a history item passes on
        // its id.
        val event = when (action) {
            BelriLiaAction.CloseBtnClicked -> BelriLiaEvent.CloseScreen
            is BelriLiaAction.HistoryItemClicked -> BelriLiaEvent.OpenIdentificationHistoryResult(action.item.id)
            BelriLiaAction.IdentifyBtnClicked -> BelriLiaEvent.OpenCaptureIdentify()
            BelriLiaAction.SubsPlateClicked -> BelriLiaEvent.OpenSubs()
        }
        stateDelegate.sendEvent(this, event)
    }

    /**
     * Sorts records newest first, then groups them by day with the key year × 1000 + day of year,
     * which differs for each day because a day of year is at most 366: 5 March 2024 is day 65, key
     * 2024065. groupBy keeps keys in the order they first appear, so days and the records inside
     * them stay newest first, each day preceded by a header formatted from its newest record.
     */
    private fun toItems(records: List<RecognitionHistoryRecordWithObjectInfo>): List<BelriLiaItem> {
        // A long date in the device's default locale, created anew for each rebuild.
        val format = DateFormat.getDateInstance(DateFormat.LONG)
        return records.sortedByDescending { it.date.timeInMillis }
            .groupBy { it.date.get(Calendar.YEAR) * 1000 + it.date.get(Calendar.DAY_OF_YEAR) }
            .values.flatMap { day ->
                listOf(BelriLiaItem.DateItem(UiText.TextString(format.format(day.first().date.time)))) + day.map { record ->
                    val names = record.firstObjectInfo?.toMushroomNamesUi()
                    // The user's own photo is preferred over the first match's image; without a
                    // match, the name falls back to empty and the common names to an empty list.
                    BelriLiaItem.IdentificationItem(
                        id = record.trackingId,
                        image = ImageSource.of(record.userImage ?: record.firstObjectInfo?.image),
                        name = names?.nameUi ?: "",
                        scientificName = names?.scientificNameUi,
                        commonNames = names?.commonNamesUi ?: emptyList(),
                    )
                }
            }
    }
}
