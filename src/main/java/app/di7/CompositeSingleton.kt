/*
 * Returns a Koin definition lambda that builds a PremiumStatusResolver from five dependencies
 * taken from the resolving scope.
 */
package app.di7

import app.data.interactor.PremiumStatusResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CompositeSingleton {
    operator fun invoke(): (Scope, ParametersHolder) -> PremiumStatusResolver {
        // Invoking the object yields the lambda itself; each argument is resolved by its
        // parameter's type, and params is never read.
        return { scope, params ->
            PremiumStatusResolver(
                premiumStateRepository = scope.get(),
                remoteConfigRepository = scope.get(),
                settingsDataSource = scope.get(),
                userSettingsRepository = scope.get(),
                dynamicSubscriptionRepository = scope.get()
            )
        }
    }
}
