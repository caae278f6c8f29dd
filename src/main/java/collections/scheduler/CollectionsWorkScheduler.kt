/*
 * Schedules and cancels a background job, run by UpdateMushroomCollectionsWorker, that updates
 * mushroom collections through WorkManager. enqueueUpdateWork stores the optional deleted
 * collection and item ids as strings in the input data and requires a connected network. It
 * enqueues every request under one unique name, and the id it returns is the one cancelWork
 * expects.
 */
package collections.scheduler

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.UUID
import java.util.concurrent.TimeUnit
import mushroom.identifier.features.collections.data.worker.UpdateMushroomCollectionsWorker

internal class CollectionsWorkScheduler(private val context: Context) : WorkDataSource {
    override fun cancelWork(workId: UUID) {
        WorkManager.getInstance(context).cancelWorkById(workId)
    }

    override fun enqueueUpdateWork(
        collectionIdToDelete: UUID?,
        itemIdToDelete: UUID?,
        delay: Long,
        timeUnit: TimeUnit
    ): UUID = OneTimeWorkRequestBuilder<UpdateMushroomCollectionsWorker>()
        .setInputData(
            workDataOf(
                "DeletedCollectionId" to collectionIdToDelete?.toString(),
                "DeletedItemId" to itemIdToDelete?.toString()
            )
        )
        .setConstraints(
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        )
        .apply {
            // A zero or negative delay skips setInitialDelay, so the work can run as soon as the
            // network is connected.
            if (delay > 0) this.setInitialDelay(delay, timeUnit)
        }
        .build()
        .also { work ->
            WorkManager.getInstance(context)
                .enqueueUniqueWork("UPDATE_COLLECTIONS_WORK", ExistingWorkPolicy.APPEND_OR_REPLACE, work)
        }
        .id
}
