/*
 * Adapts a StateFlow of PremiumStatus into a Flow of Boolean by wrapping the downstream collector,
 * so each collected status becomes true for PREMIUM and false for anything else.
 */
package app.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import model.PremiumStatus

internal class PremiumFlow(
    private val premiumFlow: StateFlow<PremiumStatus>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends for as long as collection lasts, because a StateFlow never completes.
        premiumFlow.collect(PremiumFlowCollector(collector))
    }

    private class PremiumFlowCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<PremiumStatus> {

        override suspend fun emit(value: PremiumStatus) {
            collector.emit(value == PremiumStatus.PREMIUM)
        }
    }
}
