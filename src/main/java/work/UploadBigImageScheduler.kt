/*
 * Schedules a one-time WorkManager job that runs UploadRecognitionBigImageWorker on an image file
 * once a network connection exists, passing the request timestamp, file path, maximum side size
 * and compression type under fixed keys.
 */
package work

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.image3.CompressionType
import app.recognition.RecognitionRequest
import java.io.File
import mushroom.identifier.features.identification.data.worker.UploadRecognitionBigImageWorker

/**
 * Enqueues a work to compress the image and upload it.
 */
class UploadBigImageScheduler(val context: Context): RecognitionWorkDataSource {
    override fun enqueue(
        trackingTs: RecognitionRequest,
        imageFile: File,
        maxImageSidePx: Int,
        compressionParams: CompressionType
    ) {
        // The path and the enum's name are sent instead of the objects, since work input data
        // holds only primitives and strings; the worker must read the same key strings.
        val uploadWorkRequest = OneTimeWorkRequestBuilder<UploadRecognitionBigImageWorker>()
            .setInputData(
                workDataOf(
                    "TrackingTs" to trackingTs.timestamp,
                    "ImagePath" to imageFile.path,
                    "MaxSize" to maxImageSidePx,
                    "CompressionParams" to compressionParams.name
                )
            )
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            .build()

        // Under one shared unique name, APPEND_OR_REPLACE chains this upload after any pending
        // one, or starts a new chain if the earlier work failed or was cancelled.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "UPLOAD_BIG_IMAGE_WORK",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                uploadWorkRequest
            )
    }
}
