/*
 * Stores the test image compression time from the local data source in the shared model's
 * uploadTime field.
 */
package app.recognition2

import app.recognition.PreparedModel
import kotlinx.coroutines.CoroutineScope

internal class SpeedTestUploadLambda(
    private val model: PreparedModel,
    private val repository: RecognitionRepositoryImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.uploadTime = repository.recognitionTestImageLocalDataSource.getTimeMsCompressTestImage()
    }
}
