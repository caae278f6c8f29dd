/*
 * Reads optional collection and item UUIDs from the input data and passes them to the collection
 * repository's update. If that succeeds, it runs the sync use case for collections only, not
 * history. A failure from either step goes through handleFailure, which maps it to a WorkManager
 * retry or failure.
 */
package mushroom.identifier.features.collections.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.remote.RemoteConnectionException
import app.remote.RemoteHttpException
import collections2.CollectionRepository
import domain.SyncObjectInfoInCollectionsAndHistoryUseCase
import java.util.UUID

class UpdateMushroomCollectionsWorker(
    appContext: Context,
    params: WorkerParameters,
    private val collectionsRepository: CollectionRepository,
    private val syncObjectInfoInCollectionsAndHistoryUseCase: SyncObjectInfoInCollectionsAndHistoryUseCase
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A missing key yields null. A present but malformed string makes UUID.fromString throw,
        // and nothing here catches it.
        val deletedItemCollectionId = inputData.getString(KEY_DELETED_ITEM_COLLECTION_ID)?.let {
            UUID.fromString(it)
        }
        val deletedItemId = inputData.getString(KEY_DELETED_ITEM_ID)?.let {
            UUID.fromString(it)
        }
        val deleteItemResult = collectionsRepository.updateCollections(
            collectionId = deletedItemCollectionId,
            itemId = deletedItemId
        )
        // The returns inside these fold lambdas are non-local, so they produce doWork's result
        // directly. The sync step runs only after the repository update succeeds.
        deleteItemResult.fold(
            onSuccess = {
                val syncObjectInfoResult = syncObjectInfoInCollectionsAndHistoryUseCase(
                    syncCollections = true,
                    syncHistory = false
                )
                syncObjectInfoResult.fold(
                    onSuccess = { return Result.success() },
                    onFailure = { return handleFailure(it) }
                )
            },
            onFailure = { return handleFailure(it) }
        )
    }

    private fun handleFailure(throwable: Throwable): Result {
        return when (throwable) {
            is RemoteConnectionException -> {
                Result.retry()
            }

            is RemoteHttpException -> {
                // For example, code 404 gives failure while 429 or 500 gives retry.
                if (throwable.code in 400..404) {
                    Result.failure()
                } else {
                    Result.retry()
                }
            }

            else -> Result.failure()
        }
    }

    /**
     * These keys must match the ones used when building this worker's input data.
     */
    companion object {
        const val KEY_DELETED_ITEM_COLLECTION_ID = "DeletedCollectionId"
        const val KEY_DELETED_ITEM_ID = "DeletedItemId"
    }
}
