/*
 * Supplies a Koin definition lambda that builds a RateUsInteractorImpl from dependencies resolved
 * from the calling scope.
 */
package app.di7

import app.data.interactor.RateUsInteractorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChainSingleton {
    operator fun invoke(): (Scope, ParametersHolder) -> RateUsInteractorImpl {
        // The parameters holder is ignored, and each argument is looked up by the type of its
        // constructor parameter.
        return { scope, params ->
            RateUsInteractorImpl(
                appScope = scope.get(),
                remoteConfigRepository = scope.get(),
                rateUsRepository = scope.get()
            )
        }
    }
}
