/*
 * Wraps a NetworkState flow so collectors receive only AVAILABLE values. Each upstream value
 * passes through AvailableFilterCollector, which forwards AVAILABLE and drops every other state,
 * so repeated AVAILABLE values are forwarded each time.
 */
package app.data.interactor

import app.network.NetworkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AvailableStatusFlow(
    private val upstream: Flow<NetworkState>,
) : Flow<NetworkState> {

    override suspend fun collect(collector: FlowCollector<NetworkState>) {
        upstream.collect(AvailableFilterCollector(collector))
    }

    class AvailableFilterCollector(
        private val collector: FlowCollector<NetworkState>,
    ) : FlowCollector<NetworkState> {

        override suspend fun emit(value: NetworkState) {
            if (value == NetworkState.AVAILABLE) {
                collector.emit(value)
            }
        }
    }

}
