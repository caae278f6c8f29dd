/*
 * Wraps an AppState flow so collectors see only FOREGROUND values. Upstream collection runs
 * through ForegroundFilterCollector, which forwards FOREGROUND and drops every other state, and
 * does not remove repeated FOREGROUND emissions.
 */
package app.data.interactor

import model.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForegroundStatusFlow(
    private val upstream: Flow<AppState>,
) : Flow<AppState> {

    override suspend fun collect(collector: FlowCollector<AppState>) {
        upstream.collect(ForegroundFilterCollector(collector))
    }

    class ForegroundFilterCollector(
        private val collector: FlowCollector<AppState>,
    ) : FlowCollector<AppState> {

        override suspend fun emit(value: AppState) {
            if (value == AppState.FOREGROUND) {
                collector.emit(value)
            }
        }
    }

}
