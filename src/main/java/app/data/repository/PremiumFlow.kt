package app.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import model.PurchaseState

internal class PremiumFlow(
    private val premiumFlow: StateFlow<PurchaseState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        premiumFlow.collect(PremiumFlowCollector(collector))
    }

    private class PremiumFlowCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<PurchaseState> {

        override suspend fun emit(value: PurchaseState) {
            collector.emit(value == PurchaseState.PREMIUM)
        }
    }
}
