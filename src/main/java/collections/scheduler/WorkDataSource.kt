package collections.scheduler

import java.util.UUID
import java.util.concurrent.TimeUnit

// Schedules the upload of the collections (UpdateMushroomCollectionsWorker); implemented by CollectionsWorkScheduler
interface WorkDataSource {
    fun cancelWork(workId: UUID)

    // the work's id
    fun enqueueUpdateWork(
        collectionIdToDelete: UUID? = null,
        itemIdToDelete: UUID? = null,
        delay: Long = 0,
        timeUnit: TimeUnit = TimeUnit.SECONDS
    ): UUID
}
