/*
 * Fetches recognition content for one request through the repository, but only while the
 * repository's config state is a remote config; any other state fails at once with the
 * repository's config error. Around the fetch it records start and end timestamps as metrics. A
 * remote HTTP failure carrying a RecognitionError is unwrapped to that error. On success it starts
 * a background load of the first item's image in the repository's own scope, so the returned
 * result does not wait for it.
 */
package app.recognition2

import app.recognition.error.RecognitionError
import app.recognition.RecognitionContent
import app.recognition.RecognitionMetricType
import app.recognition.RecognitionRequest
import app.remote.RemoteHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * Called as a suspend function; the scope passed to invoke is not used. keepPrevious is forwarded
 * as the fetch's showLess flag.
 */
internal class GetRecognitionContentLambda(
    private val repository: RecognitionRepositoryImpl,
    private val request: RecognitionRequest,
    private val keepPrevious: Boolean,
) : suspend (CoroutineScope) -> Result<RecognitionContent> {

    override suspend fun invoke(
        scope: CoroutineScope
    ): Result<RecognitionContent> {
        // The config state is read once, and that same value is passed to the fetch, so a change
        // in state during the call does not affect it.
        when (val config: RecognitionConfigState = repository._configState.value) {
            is RecognitionConfigState.RemoteConfig -> {
                repository.metricsRemote.record(
                    request = request,
                    type = RecognitionMetricType.CONTENT_START,
                    value = repository.dateRepository.now().timeInMillis,
                )

                // onFailure is inline, so its return leaves invoke with the mapped error;
                // onSuccess and the chained result are reached only on success.
                return repository.fetchRecognitionContent(
                    request = request,
                    configState = config,
                    showLess = keepPrevious,
                ).onFailure { error ->
                    return Result.failure(mapError(error))
                }.onSuccess { result ->
                    repository.metricsRemote.record(
                        request = request,
                        type = RecognitionMetricType.CONTENT_END,
                        value = repository.dateRepository.now().timeInMillis,
                    )

                    // loading the first image for metrics in background
                    val imageUrl: String? =
                        result.items.firstOrNull()?.image

                    // Only the first item is checked: empty items or a null image on that item
                    // start no load and record no image metric.
                    if (imageUrl != null) {
                        // runs in the repository's own scope, so this call does not wait for it
                        repository.scope.launch(
                            Dispatchers.IO,
                            block = LoadImageForMetricsLambda(
                                repository = repository,
                                imageUrl = imageUrl,
                                request = request,
                            ),
                        )
                    }
                }
            }

            else -> {
                return Result.failure(
                    repository.configError(config)
                )
            }
        }
    }

    /**
     * Returns the input unchanged unless it is a RemoteHttpException whose remoteCause is a
     * RecognitionError, in which case that cause is returned.
     */
    private fun mapError(error: Throwable): Throwable {
        var mappedError: Throwable = error


        if (error is RemoteHttpException) {
            when (val remoteCause = error.remoteCause) {
                is RecognitionError -> {

                    mappedError = remoteCause
                }
            }
        }

        return mappedError
    }
}
