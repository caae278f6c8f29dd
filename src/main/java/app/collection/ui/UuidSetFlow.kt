package app.collection.ui

import app.navigation.SavedStateMutableState
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the selection state to the set of selected ids.
class UuidSetFlow(val source: SavedStateMutableState<MushroomsCollectionViewModel.SelectedIdsContainer>) : Flow<Set<UUID>> {
    override suspend fun collect(collector: FlowCollector<Set<UUID>>)  = source.collect(SelectedUuidCollector(collector))
}
