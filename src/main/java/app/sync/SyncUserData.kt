/*
 * Runs a user data sync in which the profile sync and the history-and-collections sync run
 * concurrently, and reports success only when both succeed. Within the second branch, the history
 * update and the collection sync run one after the other. A failed collection sync ends the branch
 * before the object info sync. A failed history update is only logged, and the object info sync
 * still runs. A full data load skips the profile sync and counts it as successful.
 */
package app.sync

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import app.account.user.UserProfileRepository
import app.recognition.history.RecognitionHistoryRepository
import collections2.CollectionRepository
import domain.SyncObjectInfoInCollectionsAndHistoryUseCase
import logging.Logger

class SyncUserData(
    val userProfileRepository: UserProfileRepository,
    val recognitionHistoryRepository: RecognitionHistoryRepository,
    val collectionsRepository: CollectionRepository,
    val syncObjectInfoInCollectionsAndHistoryUseCase: SyncObjectInfoInCollectionsAndHistoryUseCase,
) {

    /**
     * coroutineScope waits for both async branches, awaitAll returns their results in branch
     * order, and all requires each result to be true.
     */
    suspend operator fun invoke(fullDataLoad: Boolean): Boolean = coroutineScope {
        return@coroutineScope awaitAll(
            async { syncUserProfile(fullDataLoad) },
            async { syncHistoryAndCollections(fullDataLoad) }
        ).all { it }
    }

    suspend fun syncHistoryAndCollections(fullDataLoad: Boolean): Boolean {
        val historyResult = recognitionHistoryRepository.updateHistory()
        historyResult.onFailure {
            Logger.tag("SyncUserData")
            Logger.e("updateHistory", it)
        }

        val collectionsResult = collectionsRepository.syncCollections(fullDataLoad)
        collectionsResult.onSuccess {
            Logger.tag("SyncUserData")
            Logger.d("syncCollections: success")
        }
        collectionsResult.onFailure {
            Logger.tag("SyncUserData")
            Logger.e("syncCollections: fullDataLoad=$fullDataLoad", it)
        }

        if(collectionsResult.isFailure) return false

        // The outcome of the object info sync does not affect the returned value
        syncObjectInfoInCollectionsAndHistoryUseCase(syncCollections = true, syncHistory = true)
        // Execution reaches this line only when the collection sync succeeded, so the value equals
        // historyResult.isSuccess.
        return historyResult.isSuccess && collectionsResult.isSuccess
    }

    suspend fun syncUserProfile(fullDataLoad: Boolean): Boolean {
        if (fullDataLoad)
            return true

        val result = userProfileRepository.syncUserProfile()
        result.onFailure {
            Logger.tag("SyncUserData")
            Logger.e("syncUserProfile", it)
        }

        return result.isSuccess
    }

}
