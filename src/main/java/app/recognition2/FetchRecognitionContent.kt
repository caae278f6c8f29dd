package app.recognition2

import enums.Language
import app.network.RequestTimeoutException
import app.network.RetryableRequestException
import app.recognition.RecognitionRequest
import app.remote.RemoteHttpException
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.seconds

internal suspend fun RecognitionRepositoryImpl.fetchRecognitionContent(
    recognitionRequest: RecognitionRequest,
    recognitionConfig: RecognitionConfigState.Remote,
    contentFlag: Boolean
): Result<RecognitionResult> {
    return withTimeoutOrNull(45.seconds) {
        var content: Result<RecognitionResult>
        var error: Throwable?
        // Repeat the request while the HTTP failure is caused by a retryable error
        do {
            content = recognitionRemoteDataSource.fetchContent(
                request = recognitionRequest,
                storyId = recognitionConfig.commonConfig.label,
                language = Language.DEFAULT_RECOGNITION_LANG,
                contentFlag = contentFlag
            )
            error = content.exceptionOrNull()
        } while (error is RemoteHttpException && error.cause is RetryableRequestException)
        content
    } ?: Result.failure(RequestTimeoutException())
}
