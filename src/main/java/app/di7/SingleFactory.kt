/*
 * Provides a Koin definition lambda that builds an ItemUseCaseImpl around the item repository
 * resolved from the scope; params is unused.
 */
package app.di7

import app.collections.ItemUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingleFactory {
    operator fun invoke(): (Scope, ParametersHolder) -> ItemUseCaseImpl {
        return { scope, params ->
            ItemUseCaseImpl(itemRepository = scope.get())
        }
    }
}
