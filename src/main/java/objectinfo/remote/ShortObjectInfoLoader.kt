package objectinfo.remote

import app.mushroom.MushroomInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// The full infos of these short infos, their wiki pages fetched side by side; those without a page are skipped.
class ShortObjectInfoLoader(
    private val items: List<MushroomInfo.Short>,
    private val dataSource: ObjectInfoRemoteDataSource2,
) : suspend (CoroutineScope) -> List<MushroomInfo.Full> {
    /**
     * Results keep the order of the items. If one fetch fails, awaitAll throws, and an item with a
     * null ref starts no fetch.
     */
    override suspend fun invoke(scope: CoroutineScope): List<MushroomInfo.Full> =
        items.mapNotNull { item ->
            item.ref?.let { ref -> scope.async { ShortObjectInfoFetcher(dataSource, ref, item)(this) } }
        }.awaitAll()
}
