package app.di.features

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.RecognitionRemoteDataSourceImpl

internal object RecognitionRemoteDataSourceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return RecognitionRemoteDataSourceImpl(
            recognitionService = scope.get(),
        )
    }
}
