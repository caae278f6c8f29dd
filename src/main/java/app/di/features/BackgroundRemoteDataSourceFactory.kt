/*
 * Builds a BackgroundRemoteDataSourceImpl from two dependencies resolved in the given scope by
 * constructor parameter type; the parameters holder is ignored.
 */
package app.di.features

import backgroundremote.BackgroundRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BackgroundRemoteDataSourceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return BackgroundRemoteDataSourceImpl(
            scope.get(),
            scope.get(),
        )
    }
}
