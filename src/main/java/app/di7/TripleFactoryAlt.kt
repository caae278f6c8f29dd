/*
 * Provides a Koin definition lambda that builds an AddItemToCollectionUseCaseImpl. Its
 * rateUsInteractor argument is resolved by type, so a rate-us interactor must be registered.
 */
package app.di7

import usecase.AddItemToCollectionUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TripleFactoryAlt {
    operator fun invoke(): (Scope, ParametersHolder) -> AddItemToCollectionUseCaseImpl {
        return { scope, params ->
            AddItemToCollectionUseCaseImpl(
                mushroomInCollectionRepository = scope.get(),
                shortObjectInfoRepository = scope.get(),
                rateUsInteractor = scope.get()
            )
        }
    }
}
