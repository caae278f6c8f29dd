/*
 * Loads collection items and recognition history records, as the two flags request. It works out
 * which object ids lack locally stored info and downloads the missing info. Ids from collection
 * items get full object info, and ids from history records get short object info. The full-info
 * step runs first, and if it fails, invoke returns that failure before the short-info step starts.
 * Once the full-info step succeeds, every fetched collection item is linked to the stored info
 * matching its server object id, including deleted items.
 */
package usecase

import collections2.CollectionRepository
import domain.SyncObjectInfoInCollectionsAndHistoryUseCase
import app.recognition.history.RecognitionHistoryRepository
import logging.Logger
import app.mushroom.MushroomInCollection
import objectinfo.repository.ObjectInfoRepository

class SyncObjectInfoInCollectionsAndHistoryUseCaseImpl(
    private val collectionsRepository: CollectionRepository,
    private val recognitionHistoryRepository: RecognitionHistoryRepository,
    private val objectInfoRepository: ObjectInfoRepository
): SyncObjectInfoInCollectionsAndHistoryUseCase {

    override suspend operator fun invoke(
        syncCollections: Boolean,
        syncHistory: Boolean
    ): Result<Unit> {

        // Get data from repositories
        val collectionItems = if (syncCollections) collectionsRepository.getAllItems() else emptyList()
        val recognitionHistoryRecords = if (syncHistory) recognitionHistoryRepository.getAllRecords() else emptyList()

        // Exit if no data to sync
        if (collectionItems.isEmpty() && recognitionHistoryRecords.isEmpty()) {
            Logger.tag("SyncCollectionsObjectInfo")
            Logger.debug("syncObjectInfo in collections: no info to sync")
            return Result.success(Unit)
        }

        // Deleted items are left out of the download set, but the full item list, deleted ones
        // included, still goes to the linking step.
        val objectIdsFromCollection = collectionItems.filter { !it.isDeleted }.map { it.serverObjectId }.toSet()

        // Only the first recognition result of each record is used, and records with no results
        // add no id.
        val objectIdsFromHistory = recognitionHistoryRecords.mapNotNull {
            it.recognitionResultsIds.firstOrNull()
        }.toSet()

        // Ids that are already stored are not downloaded again
        val actualServerIds = objectInfoRepository.getStoredObjectIds().toSet()
        val objectIdsToDownload = objectIdsFromCollection - actualServerIds
        // For example, collection ids {a, b}, history ids {b, c} and stored ids {a} give a full
        // download of {b} and a short download of {c}, because b is already covered by the full
        // download.
        val shortObjectIdsToDownload = objectIdsFromHistory - actualServerIds - objectIdsToDownload

        // full object info
        precacheObjectInfoForCollections(objectIdsToDownload, collectionItems).getOrElse { return Result.failure(it) }
        // short object info
        precacheShortObjectInfoForHistory(shortObjectIdsToDownload).getOrElse { return Result.failure(it) }

        return Result.success(Unit)
    }

    private suspend fun precacheObjectInfoForCollections(
        objectIds: Set<String>,
        collectionItems: List<MushroomInCollection>
    ): Result<Unit> {

        // Even with nothing to download, linking still runs, so items get attached to info that
        // was stored earlier.
        if (objectIds.isEmpty()) {
            updateObjectInfoInCollection(collectionItems)
            return Result.success(Unit)
        }

        Logger.tag("SyncCollectionsObjectInfo")
        Logger.debug("syncObjectInfo in collections: objectIdsToDownload=$objectIds")

        // Items are linked only after a successful download. A failure is logged and returned
        // unchanged, which makes invoke stop before the history step.
        val result = objectInfoRepository.downloadObjectInfo(objectIds.toList())
        if (result.isSuccess) {
            updateObjectInfoInCollection(collectionItems)
        }

        result.onFailure {
            Logger.tag("SyncCollectionsObjectInfo")
            Logger.error("syncObjectInfo", it)
        }

        return result
    }

    private suspend fun precacheShortObjectInfoForHistory(
        objectIds: Set<String>,
    ): Result<Unit> {

        Logger.tag("SyncCollectionsObjectInfo")
        Logger.debug("syncObjectInfo for history: shortObjectIdsToDownload=$objectIds")
        // This runs even when the set is empty, and the repository's result is returned as is.
        return objectInfoRepository.downloadShortObjectInfo(objectIds.toList())
    }

    private suspend fun updateObjectInfoInCollection(collectionItems: List<MushroomInCollection>) {
        Logger.tag("SyncCollectionsObjectInfo")
        Logger.debug("updateObjectInfoInCollection: for items=${collectionItems.size}")

        // Link each item to the id of the object info found for its server object id
        val ids = collectionItems.map { it.serverObjectId }
        // Info for all items is fetched in one call. If several entries share a server object id,
        // associateBy keeps the last one.
        val allObjectInfo = objectInfoRepository.getObjectInfo(ids)
            .associateBy { it.serverObjectId }

        collectionItems.forEach { item ->
            val fullObjectInfo = allObjectInfo[item.serverObjectId]
            // Items whose id has no stored info are skipped and not linked.
            if (fullObjectInfo != null) {
                collectionsRepository.linkItemToObjectInfo(item.id, fullObjectInfo.id)
            }
        }

    }

}
