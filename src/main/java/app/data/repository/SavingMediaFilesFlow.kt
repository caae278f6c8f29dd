/*
 * Turns a stream of preferences snapshots into a stream of the media-saving setting by wrapping
 * the downstream collector; each upstream emission produces exactly one Boolean, and each new
 * collect starts a fresh upstream collection.
 */
package app.data.repository

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SavingMediaFilesFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SavingMediaFilesCollector(collector))
    }

    private class SavingMediaFilesCollector(
        private val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // An unset key reads as true, so saving media files is on by default.
            val result = value[UserSettingsRepositoryImpl.mediaFilesKey] ?: true
            collector.emit(result)
        }

    }
}
