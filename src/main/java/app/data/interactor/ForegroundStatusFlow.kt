package app.data.interactor

import app.consent.AppForegroundState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForegroundStatusFlow(
    private val upstream: Flow<AppForegroundState>,
) : Flow<AppForegroundState> {

    override suspend fun collect(collector: FlowCollector<AppForegroundState>) {
        upstream.collect(ForegroundFilterCollector(collector))
    }

    class ForegroundFilterCollector(
        private val collector: FlowCollector<AppForegroundState>,
    ) : FlowCollector<AppForegroundState> {

        override suspend fun emit(value: AppForegroundState) {
            if (value == AppForegroundState.FOREGROUND) {
                collector.emit(value)
            }
        }
    }

}
