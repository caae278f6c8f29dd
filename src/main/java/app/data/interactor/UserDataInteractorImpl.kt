/*
 * Manages stored user data across the recognition-history, collection, item and object-info
 * repositories, and schedules a background sync through WorkManager. Pruning keeps only the object
 * info that live items or history records point to, while full local deletion clears every store.
 */
package app.data.interactor

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.collections.sync.CollectionsSyncTsLocalDataSource
import app.recognition.history.RecognitionHistoryRepository
import app.session.TimerSource
import collections2.CollectionRepository
import collections2.ItemRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mushroom.identifier.app.data.worker.SyncUserDataWorker
import objectinfo.repository.ObjectInfoRepository

class UserDataInteractorImpl(
    val context: Context,
    val recognitionHistoryRepository: RecognitionHistoryRepository,
    val mushroomCollectionsRepository: CollectionRepository,
    val mushroomInCollectionRepository: ItemRepository,
    val objectInfoRepository: ObjectInfoRepository,
    val syncTsLocalDataSource: CollectionsSyncTsLocalDataSource,
) : TimerSource {

    // Deletes object info that is referenced neither by collection items nor by recognition history.
    override suspend fun clearOldLocalUserData() = withContext(Dispatchers.IO) {
        // Items flagged isDeleted do not keep their object alive: items pointing to objects 5 and
        // 7, with the 7 item deleted, keep only 5.
        val usedMushrooms = mushroomInCollectionRepository.getAllItems()
            .filter { !it.isDeleted }
            .map { it.serverObjectId }
            .toSet()
        val usedRecognitionResults = recognitionHistoryRepository.getAllRecords()
            .flatMap { it.recognitionResultsIds }
            .toSet()
        // The union holds an id used by both sources once; with no items and no history,
        // deleteExcept receives an empty set.
        val usedObjectInfo = usedMushrooms.union(usedRecognitionResults)
        objectInfoRepository.deleteExcept(usedObjectInfo)
    }

    /**
     * Runs the four clears in order on the caller's dispatcher; an exception from one step stops
     * the steps after it.
     */
    override suspend fun deleteLocalUserData() {
        syncTsLocalDataSource.clear()
        recognitionHistoryRepository.deleteAll()
        mushroomCollectionsRepository.deleteLocalCollections()
        objectInfoRepository.deleteAll()
    }

    override suspend fun deleteRemoteUserData(): Result<Unit> =
        mushroomCollectionsRepository.deleteRemoteCollections()

    /**
     * The FULL_DATA_LOAD input tells SyncUserDataWorker which sync to do, and the worker runs only
     * on a connected network; the enqueue result is read but not awaited.
     */
    override fun syncUserData(fullDataLoad: Boolean) {
        with(WorkManager.getInstance(context)) {
            enqueue(
                OneTimeWorkRequest.Builder(SyncUserDataWorker::class.java)
                    .setInputData(workDataOf("FULL_DATA_LOAD" to fullDataLoad))
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
            ).result
        }
    }

}
