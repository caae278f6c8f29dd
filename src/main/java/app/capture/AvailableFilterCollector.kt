/*
 * Filtering wrapper placed in front of another collector so that it sees only selected network
 * states.
 */
package app.capture

import app.network.NetworkState
import kotlinx.coroutines.flow.FlowCollector

// Forwards only AVAILABLE network states downstream.
class AvailableFilterCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast throws ClassCastException for a value that is not a NetworkState,
        // rather than skipping it.
        if (value as NetworkState == NetworkState.AVAILABLE) {
            downstream.emit(value)
        }
    }
}
