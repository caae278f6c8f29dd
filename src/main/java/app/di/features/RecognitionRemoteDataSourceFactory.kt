/*
 * Provides the RecognitionRemoteDataSource interface, backed by RecognitionRepositoryImpl from
 * app.recognition.repository, whose only dependency, the remote API manager, comes from the scope.
 */
package app.di.features

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.recognition.repository.RecognitionRemoteDataSource
import app.recognition.repository.RecognitionRepositoryImpl

internal object RecognitionRemoteDataSourceFactory : (Scope, ParametersHolder) -> RecognitionRemoteDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): RecognitionRemoteDataSource {
        return RecognitionRepositoryImpl(
            recognitionRemoteApiManager = scope.get(),
        )
    }
}
