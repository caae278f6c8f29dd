/*
 * Flow collector that ignores each emitted value and just asks the recognition interactor to
 * refresh.
 */
package app.capture

import kotlinx.coroutines.flow.FlowCollector

class AvailabilityCollector<T>(
    private val viewModel: CaptureMushroomViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        viewModel.recognitionInteractor.refresh()
    }
}
