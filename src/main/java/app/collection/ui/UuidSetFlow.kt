package app.collection.ui

import kotlinx.coroutines.flow.StateFlow
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the selection state to the set of selected ids.
class UuidSetFlow(val source: StateFlow<MushroomsCollectionViewModel.SelectedIdsContainer>) : Flow<Set<UUID>> {
    /**
     * Forwards each state emission as its ids set; collecting a StateFlow never completes
     * normally.
     */
    override suspend fun collect(collector: FlowCollector<Set<UUID>>)  = source.collect(SelectedUuidCollector(collector))
}
