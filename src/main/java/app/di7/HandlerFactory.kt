/*
 * Provides a Koin definition lambda that builds a RateUsLocalDataSource around preferences
 * resolved from the scope; params is unused.
 */
package app.di7

import app.domain.rateus.RateUsLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HandlerFactory {
    operator fun invoke(): (Scope, ParametersHolder) -> RateUsLocalDataSource {
        return { scope, params ->
            RateUsLocalDataSource(preferences = scope.get())
        }
    }
}
