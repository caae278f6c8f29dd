/*
 * Turns a flow of collection rows into a flow of Saved collections by mapping each emission
 * through a private collector. No local id check is made, so every row that arrives is treated as
 * the saved collection, keeping only its id and its items.
 */
package app.collections

import app.mushroom.MushroomCollection
import app.mushroom.db.MushroomsCollectionWithItemsDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SavedCollectionFlow(
    private val upstream: Flow<MushroomsCollectionWithItemsDb?>
) : Flow<MushroomCollection.Saved> {

    override suspend fun collect(collector: FlowCollector<MushroomCollection.Saved>) {
        upstream.collect(
            collector = SavedCollectionCollector(
                downstream = collector,
            )
        )
    }

    private class SavedCollectionCollector(
        private val downstream: FlowCollector<MushroomCollection.Saved>
    ) : FlowCollector<MushroomsCollectionWithItemsDb?> {

        override suspend fun emit(value: MushroomsCollectionWithItemsDb?) {
            // A null row throws IllegalArgumentException here, and that exception ends the
            // collection instead of being emitted.
            requireNotNull(value)
            downstream.emit(
                MushroomCollection.Saved(
                    id = value.collection.id,
                    items = with(CollectionMappers) { value.items.toCollectionEntries() },
                )
            )
        }

    }
}
