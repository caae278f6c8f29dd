/*
 * A collector adapter that forwards only the ids set of each selection container to the downstream
 * collector.
 */
package app.collection.ui

import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

class SelectedUuidCollector(val downstream: FlowCollector<Set<UUID>>) :
    FlowCollector<MushroomsCollectionViewModel.SelectedIdsContainer> {
    override suspend fun emit(value: MushroomsCollectionViewModel.SelectedIdsContainer) = downstream.emit(value.ids)
}
