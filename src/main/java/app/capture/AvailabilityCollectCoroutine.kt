package app.capture

import app.network.NetworkState

/**
 * Runs until the network flow completes or the caller is cancelled.
 */
class AvailabilityCollectCoroutine(
    private val viewModel: CaptureMushroomViewModel,
) {
    // Refreshes recognition each time the network state reports AVAILABLE.
    suspend fun run() {
        // Collection suspends run() while the flow emits; each AVAILABLE value triggers one
        // recognition refresh.
        L8.h_2.h(viewModel.networkStateManager.networkStateFlow(), 1)
            .collect(
                AvailableFilterCollector(
                    AvailabilityCollector<NetworkState>(viewModel),
                ),
            )
    }
}
