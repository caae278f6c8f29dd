package app.data.interactor

import app.consent.ConsentAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AvailableStatusFlow(
    private val upstream: Flow<ConsentAvailability>,
) : Flow<ConsentAvailability> {

    override suspend fun collect(collector: FlowCollector<ConsentAvailability>) {
        upstream.collect(AvailableFilterCollector(collector))
    }

    class AvailableFilterCollector(
        private val collector: FlowCollector<ConsentAvailability>,
    ) : FlowCollector<ConsentAvailability> {

        override suspend fun emit(value: ConsentAvailability) {
            if (value == ConsentAvailability.AVAILABLE) {
                collector.emit(value)
            }
        }
    }

}
