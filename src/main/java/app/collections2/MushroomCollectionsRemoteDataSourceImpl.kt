/*
 * Maps the server's collections into local MushroomCollection values and pushes local collections
 * back through RemoteApiManager, wrapping each call with toResult. On fetch, a collection with id
 * "saved" becomes the Saved collection. Any other collection with a valid UUID becomes a User
 * collection. On update, user collections get the same skip rule that toRemoteItem applies to
 * items, and the returned timestamp is wrapped as CollectionsUpdateTs.
 */
package app.collections2

import api.model.request.CollectionRequest
import app.mushroom.MushroomCollection
import app.recognition.remote.RemoteApiManager
import collections.CollectionsUpdateTs
import app.network.toResult
import timber.log.Timber
import java.util.UUID

class MushroomCollectionsRemoteDataSourceImpl(private val remoteApiManager: RemoteApiManager) : RemoteCollectionsDataSource {

    override suspend fun getCollections(afterTs: CollectionsUpdateTs?): Result<Pair<List<MushroomCollection>?, CollectionsUpdateTs?>> {
        // The pair holds the mapped list, which is null when the server sent no list, and the
        // server's update timestamp.
        return remoteApiManager.getCollections(afterTs?.ts).toResult().map { (collections, collectionsUpdatedAfterTs) ->
            val items = collections?.mapNotNull { collection ->
                if (collection.id.equals("saved", ignoreCase = true)) {
                    collection.records.mapNotNull { it.toLocalItem() }.let { MushroomCollection.Saved(items = it) }
                } else {
                    // Collections whose id is not a valid UUID are logged and dropped by
                    // mapNotNull.
                    val uuid = runCatching { UUID.fromString(collection.id) }
                        .onFailure {
                            Timber.tag("MushroomCollectionResponseMapping")
                            Timber.e("Invalid uuid from collection response ${collection.id}")
                        }
                        .getOrNull()
                    uuid?.let {
                        // Server-built user collections get id 0L and count as synced; a missing
                        // createdAt becomes 0.
                        MushroomCollection.User(
                            id = 0L,
                            localId = it,
                            name = collection.title,
                            createdAt = collection.createdAt ?: 0,
                            items = collection.records.mapNotNull { it.toLocalItem() },
                            isDeleted = false,
                            isSynced = true
                        )
                    }
                }
            }
            // A null timestamp stays null.
            items to collectionsUpdatedAfterTs?.run(::CollectionsUpdateTs)
        }
    }

    override suspend fun deleteCollections(): Result<Unit> {
        return remoteApiManager.deleteCollections().toResult()
    }

    override suspend fun updateCollections(
        collections: List<MushroomCollection>,
        afterLocalId: UUID?,
        afterItemLocalId: UUID?
    ): Result<CollectionsUpdateTs?> {
        val remote = collections.mapNotNull { collection ->
            when (collection) {
                is MushroomCollection.Saved -> CollectionRequest(
                    id = "saved",
                    title = null,
                    createdAt = null,
                    records = collection.items.mapNotNull { it.toRemoteItem(afterLocalId = afterItemLocalId) }
                )
                is MushroomCollection.User -> {
                    val id = collection.localId
                    // With afterLocalId set, every collection except that one is sent, deleted or
                    // not; without it, deleted collections are skipped.
                    if ((afterLocalId != null && id != afterLocalId) || (afterLocalId == null && !collection.isDeleted)) {
                        CollectionRequest(
                            id = id.toString().uppercase(),
                            title = collection.name,
                            createdAt = collection.createdAt,
                            records = collection.items.mapNotNull { it.toRemoteItem(afterItemLocalId) }
                        )
                    } else {
                        null
                    }
                }
            }
        }

        // A failed call passes through as a failed Result.
        val updateTs = remoteApiManager.updateCollections(remote).toResult()
        return updateTs.map { ts -> ts?.run(::CollectionsUpdateTs) }
    }
}
