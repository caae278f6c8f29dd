/*
 * Builds FloatingSubsBannerPlateViewModel with a single dependency, whose type comes from its
 * constructor parameter.
 */
package app.di7

import ui.banner.floating.FloatingSubsBannerPlateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SimpleViewModelDefinition : (Scope, ParametersHolder) -> FloatingSubsBannerPlateViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): FloatingSubsBannerPlateViewModel {
        return FloatingSubsBannerPlateViewModel(scope.get())
    }
}
