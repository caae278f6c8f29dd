/*
 * Provides a Koin definition lambda that builds a BillingRepositoryImpl from the billing service,
 * listener and cache resolved from the scope; the parameters holder is ignored.
 */
package app.di7

import app.data.repository.BillingRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TripleSingleton {
    operator fun invoke(): (Scope, ParametersHolder) -> BillingRepositoryImpl {
        return { scope, params ->
            BillingRepositoryImpl(
                billingService = scope.get(),
                billingListener = scope.get(),
                billingCache = scope.get()
            )
        }
    }
}
