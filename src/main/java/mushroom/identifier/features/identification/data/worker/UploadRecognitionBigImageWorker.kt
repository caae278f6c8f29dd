/*
 * Reads a tracking timestamp, image path, maximum size and compression type name from the input
 * data and logs them. It then calls the upload use case on the IO dispatcher. Success of the use
 * case maps to success, and any failure maps to failure with no retry.
 */
package mushroom.identifier.features.identification.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.image3.CompressionType
import app.recognition.RecognitionRequest
import app.recognition.upload.UploadRecognitionBigImageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import java.io.File

class UploadRecognitionBigImageWorker(
    appContext: Context,
    params: WorkerParameters,
    private val uploadRecognitionBigImageUseCase: UploadRecognitionBigImageUseCase
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        // keyValueMap values are untyped, so if the timestamp is absent or not stored as a Long,
        // the safe cast gives null and 0L is used.
        val trackingTs = inputData.keyValueMap[KEY_RECOGNITION_TRACKING_TS] as? Long ?: 0L
        val recognitionRequest = RecognitionRequest(trackingTs)
        val imageFile = File(inputData.getString(KEY_IMAGE_PATH).orEmpty())
        // Same fallback as the timestamp: a missing or non-Int value becomes 0.
        val maxSize = inputData.keyValueMap[KEY_MAX_SIZE] as? Int ?: 0
        // valueOf throws if the stored name matches no CompressionType constant, and that
        // exception is not caught.
        val compressionParams =
            CompressionType.valueOf(inputData.getString(KEY_COMPRESSION_PARAMS).orEmpty())
        Logger.info(
            "doWork: trackingTs=$recognitionRequest" +
                    " imageFile=$imageFile" +
                    " maxSize=$maxSize" +
                    " compressionParams=$compressionParams"
        )
        // The use case result is folded inside withContext, so doWork returns the mapped Result
        // once the IO-dispatched upload completes.
        return withContext(Dispatchers.IO) {
            uploadRecognitionBigImageUseCase(
                recognitionRequest = recognitionRequest,
                file = imageFile,
                resolution = maxSize,
                compressionType = compressionParams
            ).fold(
                onSuccess = {
                    Result.success()
                },
                onFailure = {
                    Result.failure()
                }
            )
        }
    }

    companion object {
        const val KEY_RECOGNITION_TRACKING_TS = "TrackingTs"
        const val KEY_IMAGE_PATH = "ImagePath"
        const val KEY_MAX_SIZE = "MaxSize"
        const val KEY_COMPRESSION_PARAMS = "CompressionParams"
    }
}
