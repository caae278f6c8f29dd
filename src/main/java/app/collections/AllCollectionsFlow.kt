/*
 * Adapts a flow of database collection rows into a flow of domain collections. Collecting it
 * subscribes to the upstream through a private collector, which maps each emitted list entry by
 * entry and forwards the mapped list downstream. The saved-collection local id is handed to the
 * mapper so it can pick out that one collection.
 */
package app.collections

import app.mushroom.MushroomCollection
import app.mushroom.db.MushroomsCollectionWithItemsDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AllCollectionsFlow(
    private val upstream: Flow<List<MushroomsCollectionWithItemsDb>>,
    private val savedCollectionLocalId: String
) : Flow<List<MushroomCollection>> {

    override suspend fun collect(collector: FlowCollector<List<MushroomCollection>>) {
        upstream.collect(
            collector = AllCollectionsCollector(
                downstream = collector,
                savedCollectionLocalId = savedCollectionLocalId,
            )
        )
    }

    private class AllCollectionsCollector(
        private val downstream: FlowCollector<List<MushroomCollection>>,
        private val savedCollectionLocalId: String
    ) : FlowCollector<List<MushroomsCollectionWithItemsDb>> {

        override suspend fun emit(value: List<MushroomsCollectionWithItemsDb>) =
            downstream.emit(
                with(CollectionMappers) {
                    // An entry whose local id matches becomes Saved, and every other entry becomes
                    // User.
                    value.map { entry -> entry.toCollectionEntry(savedCollectionLocalId) }
                }
            )
    }
}
