package identification.result

import kotlinx.coroutines.flow.FlowCollector
import recognition.RecognitionState

/**
 * Drops any state whose trackingTs differs from trackingTimestamp, which is read again at each
 * emission.
 */
class RecognitionStateFilter(
    private val downstream: FlowCollector<RecognitionState>,
    private val viewModel: IdentificationResultViewModel
    ) : FlowCollector<RecognitionState> {
    override suspend fun emit(
        value: RecognitionState
    ) {
        // Only states belonging to the current tracking request are passed on
        if (value.trackingTs == viewModel.trackingTimestamp) {
            downstream.emit(value)
        }
    }
}
