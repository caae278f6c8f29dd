/*
 * Koin-style definition function that builds MyMushroomsTabViewModel, resolving all three of its
 * dependencies from the given scope by type and ignoring params.
 */
package app.di7

import app.galvetia.MyMushroomsTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ComposedViewModelDefinition : (Scope, ParametersHolder) -> MyMushroomsTabViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): MyMushroomsTabViewModel {
        return MyMushroomsTabViewModel(
            collectionRepository = scope.get(),
            permissionChecker = scope.get(),
            analytics = scope.get()
        )
    }
}
