package app.di.features

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recognition.testimage.RecognitionTestImageLocalDataSourceImpl

internal object RecognitionTestImageLocalDataSourceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return RecognitionTestImageLocalDataSourceImpl(
            scope.get(),
            scope.get(),
        )
    }
}
