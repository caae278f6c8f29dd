/*
 * Wraps a flow of nullable item rows so that each emission reaches the downstream collector as a
 * domain item. A private collector maps each value through CollectionMappers as it arrives, and no
 * state is kept between emissions.
 */
package app.collections

import app.mushroom.MushroomInCollection
import app.mushroom.db.MushroomInCollectionDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemInCollectionFlow(
    private val upstream: Flow<MushroomInCollectionDb?>
) : Flow<MushroomInCollection?> {

    override suspend fun collect(collector: FlowCollector<MushroomInCollection?>) {
        upstream.collect(
            collector = ItemInCollectionCollector(
                downstream = collector
            )
        )
    }

    private class ItemInCollectionCollector(
        private val downstream: FlowCollector<MushroomInCollection?>
    ) : FlowCollector<MushroomInCollectionDb?> {

        override suspend fun emit(value: MushroomInCollectionDb?) =
            downstream.emit(
                with(CollectionMappers) {
                    // A null row is passed on as null instead of being mapped.
                    value?.toItem()
                }
            )
    }
}
