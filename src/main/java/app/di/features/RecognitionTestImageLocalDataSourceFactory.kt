/*
 * Builds the test-image local data source from two scope dependencies, each resolved by the
 * constructor's parameter type, and returns it as its interface type; call parameters are ignored.
 */
package app.di.features

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import recognition.testimage.RecognitionTestImageLocalDataSource
import recognition.testimage.RecognitionTestImageLocalDataSourceImpl

internal object RecognitionTestImageLocalDataSourceFactory : (Scope, ParametersHolder) -> RecognitionTestImageLocalDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): RecognitionTestImageLocalDataSource {
        return RecognitionTestImageLocalDataSourceImpl(
            scope.get(),
            scope.get(),
        )
    }
}
