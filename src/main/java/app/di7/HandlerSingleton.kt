/*
 * Provides a Koin definition lambda that builds a RemoteConfigRepositoryImpl and hands it the app
 * scope resolved from the calling Koin scope.
 */
package app.di7

import app.data.repository.RemoteConfigRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HandlerSingleton {
    operator fun invoke(): (Scope, ParametersHolder) -> RemoteConfigRepositoryImpl {
        return { scope, params ->
            RemoteConfigRepositoryImpl(
                appScope = scope.get()
            )
        }
    }
}
