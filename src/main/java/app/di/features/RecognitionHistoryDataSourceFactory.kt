/*
 * Builds the recognition history store with its single dependency resolved from the scope, and
 * returns it typed as the LocalDataSource interface.
 */
package app.di.features

import recognition.history.LocalDataSource
import recognition.history.RecognitionHistoryLocalDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecognitionHistoryDataSourceFactory : (Scope, ParametersHolder) -> LocalDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): LocalDataSource {
        return RecognitionHistoryLocalDataSourceImpl(
            scope.get(),
        )
    }
}
