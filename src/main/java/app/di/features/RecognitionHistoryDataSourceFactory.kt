package app.di.features

import recognition.history.RecognitionHistoryDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecognitionHistoryDataSourceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return RecognitionHistoryDataSourceImpl(
            scope.get(),
        )
    }
}
