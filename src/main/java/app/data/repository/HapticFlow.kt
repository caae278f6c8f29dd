/*
 * Maps each preferences snapshot from the upstream flow to the haptic setting: collecting wraps
 * the downstream collector, so every upstream emission is turned into one Boolean and passed on in
 * order.
 */
package app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HapticFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HapticFlowCollector(collector))
    }

    private class HapticFlowCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // A missing key yields true, so haptics count as on until explicitly set.
            val result = value[UserSettingsRepositoryImpl.hapticKey] ?: true
            collector.emit(result)
        }

    }
}
