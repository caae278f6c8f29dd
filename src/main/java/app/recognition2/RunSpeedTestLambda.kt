/*
 * Builds a fresh PreparedModel and fills it by running the upload and download speed tests
 * concurrently in the given scope, returning it once both are done.
 */
package app.recognition2

import app.recognition.PreparedModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class RunSpeedTestLambda(
    private val repository: RecognitionRepositoryImpl
) : suspend (CoroutineScope) -> PreparedModel {
    override suspend fun invoke(scope: CoroutineScope): PreparedModel {
        val preparedModel = PreparedModel()

        // Both child coroutines write different fields of the same model. awaitAll suspends until
        // both finish and rethrows the first failure, so the model is returned only after both
        // times are set.
        awaitAll(
            scope.async(
                block = SpeedTestUploadLambda(
                    model = preparedModel,
                    repository = repository
                )
            ),
            scope.async(
                block = SpeedTestDownloadLambda(
                    model = preparedModel,
                    repository = repository
                )
            )
        )

        return preparedModel
    }
}
