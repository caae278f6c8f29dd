package datastore

import L8.Flow
import L8.FlowCollector
import h2.Preferences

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
