/*
 * Maps each incoming recognition state to a screen status and stores it, hiding any long-request
 * alert. Only loaded statuses go on to reset the tip flags, mark attention tips shown, and run the
 * collection-limit and attention-tip checks.
 */
package identification.result

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import recognition.RecognitionState

class RecognitionStateCollector(
    private val viewModel: IdentificationResultViewModel
    ) : FlowCollector<RecognitionState> {
    override suspend fun emit(
        value: RecognitionState
    ) {
        val status = viewModel.mapRecognitionResult(recognitionState = value)
        viewModel._state.update { it.copy(recognitionState = status, showLongRequestAlertMessage = false) }
        if (status !is ResultStatus.LoadedStatus) {
            return
        }
        // One flag per loaded result, all initially set
        viewModel.tipFlags = status.results.map { true }
        viewModel.identificationTipsRepository.markAttentionTipsShown(viewModel.trackingTimestamp)
        val objectsResultsCount =
            status.results.count { it is RecognitionResultUi.IdentifyObjectUi }
        // The snackbar is requested only when there is more than one object result; for example,
        // two objects plus a no-match entry gives true.
        viewModel.checkCollectionsLimit(showSnackbar = objectsResultsCount > 1)
        viewModel.checkAttentionTips()
    }
}
