package app.collections2

import app.mushroom.MushroomCollection
import collections.CollectionsUpdateTs
import java.util.UUID

// The collections on the backend (GET/POST /yard/v1/collections); implemented by MushroomCollectionsRemoteDataSourceImpl
interface RemoteCollectionsDataSource {
    // the collections changed after afterTs (null: none changed), and the backend's timestamp
    suspend fun getCollections(afterTs: CollectionsUpdateTs?): Result<Pair<List<MushroomCollection>?, CollectionsUpdateTs?>>

    suspend fun deleteCollections(): Result<Unit>

    // replaces the backend's collections, leaving out the collection afterLocalId and the item afterItemLocalId
    suspend fun updateCollections(
        collections: List<MushroomCollection>,
        afterLocalId: UUID?,
        afterItemLocalId: UUID?
    ): Result<CollectionsUpdateTs?>
}
