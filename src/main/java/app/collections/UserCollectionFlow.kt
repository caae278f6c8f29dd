/*
 * Maps a flow of nullable collection rows into nullable User collections. Each emission goes
 * through a private collector that applies toCollectionWithItems, and no state is kept between
 * values.
 */
package app.collections

import app.mushroom.MushroomCollection
import app.mushroom.db.MushroomsCollectionWithItemsDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserCollectionFlow(
    private val upstream: Flow<MushroomsCollectionWithItemsDb?>
) : Flow<MushroomCollection.User?> {
    override suspend fun collect(collector: FlowCollector<MushroomCollection.User?>) {
        upstream.collect(
            collector = UserCollectionCollector(
                downstream = collector
            )
        )
    }

    private class UserCollectionCollector(
        private val downstream: FlowCollector<MushroomCollection.User?>
    ) : FlowCollector<MushroomsCollectionWithItemsDb?> {
        override suspend fun emit(value: MushroomsCollectionWithItemsDb?) =
            downstream.emit(
                value = with(CollectionMappers) { value?.toCollectionWithItems() }
            )
    }
}
