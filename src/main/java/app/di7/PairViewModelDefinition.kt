/*
 * Builds HomeTabViewModel from two scope-resolved dependencies and ignores injection parameters.
 */
package app.di7

import app.view.home.HomeTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PairViewModelDefinition : (Scope, ParametersHolder) -> HomeTabViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): HomeTabViewModel {
        return HomeTabViewModel(
            analyticsEvents = scope.get(),
            paymentStateProvider = scope.get()
        )
    }
}
