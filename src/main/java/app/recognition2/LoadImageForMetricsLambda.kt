/*
 * Loads an image only to time it: on a successful load it records the current time as the
 * image-loaded metric for the request.
 */
package app.recognition2

import app.recognition.RecognitionMetricType
import app.recognition.RecognitionRequest
import kotlinx.coroutines.CoroutineScope

/*
Loads a result image separately, only to record when its loading finished.
 */

internal class LoadImageForMetricsLambda(
    private val repository: RecognitionRepositoryImpl,
    private val imageUrl: String,
    private val request: RecognitionRequest,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Any failure of the load is dropped silently, with no metric and no error passed to the
     * launching scope.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // load the image silently
        val loadingResult = repository.imageRemote.loadImage(
            url = imageUrl,
        )

        // The timestamp is taken after the load ends, so it marks when loading finished.
        if (loadingResult.isSuccess) {
            repository.metricsRemote.record(
                request = request,
                type = RecognitionMetricType.IMAGE_LOADED,
                value = repository.dateRepository.now().timeInMillis,
            )
        }
    }
}
