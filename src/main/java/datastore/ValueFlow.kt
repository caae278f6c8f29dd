/*
 * Turns a flow of preference snapshots into a flow of one key's value, emitting null when the key
 * is missing; each upstream snapshot gives one emission, repeated values included.
 */
package datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class ValueFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<*>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.collect(NullableCollector(collector, key))

    private class NullableCollector(
        private val collector: FlowCollector<Any?>,
        private val key: Preferences.Key<*>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) = collector.emit(value[key])
    }
}
