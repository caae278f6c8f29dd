/*
 * Provides a Koin definition lambda that builds a CollectionsLimitsInteractorImpl from the premium
 * state, remote config and mushroom-in-collection repositories resolved from the scope.
 */
package app.di7

import app.data.interactor.CollectionsLimitsInteractorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PairSingleton {
    operator fun invoke(): (Scope, ParametersHolder) -> CollectionsLimitsInteractorImpl {
        return { scope, params ->
            CollectionsLimitsInteractorImpl(
                premiumStateRepository = scope.get(),
                remoteConfigRepository = scope.get(),
                mushroomInCollectionRepository = scope.get()
            )
        }
    }
}
