/*
 * Sends a recognition request through the remote data source and resends it while the failure is
 * an HTTP error caused by a timeout, all within a 45-second overall limit.
 */
package app.recognition2

import enums.Language
import app.network.RequestTimeoutException
import app.recognition.RecognitionContent
import app.recognition.RecognitionRequest
import app.recognition.error.TimeoutError
import app.remote.RemoteHttpException
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

internal suspend fun RecognitionRepositoryImpl.fetchRecognitionContent(
    recognitionRequest: RecognitionRequest,
    recognitionConfig: RecognitionConfigState.RemoteConfig,
    contentFlag: Boolean
): Result<RecognitionContent> {
    // If the loop is still running at 45 seconds, withTimeoutOrNull cancels it and yields null,
    // which becomes a RequestTimeoutException failure; success or any other error ends the loop
    // and is returned unchanged.
    return withTimeoutOrNull(45.seconds) {
        var content: Result<RecognitionContent>
        var error: Throwable?
        // Repeat the request while the HTTP failure is caused by a retryable error
        do {
            content = recognitionRemoteDataSource.recognize(
                request = recognitionRequest,
                fragments = recognitionConfig.image.fragments,
                prem = contentFlag
            )
            error = content.exceptionOrNull()
        } while (error is RemoteHttpException && error.cause is TimeoutError)
        content
    } ?: Result.failure(RequestTimeoutException())
}
