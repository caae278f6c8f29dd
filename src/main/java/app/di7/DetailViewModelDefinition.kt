/*
 * Builds mainview.MainViewModel from four scope-resolved dependencies, including SavedStateHandle,
 * and ignores injection parameters.
 */
package app.di7

import mainview.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DetailViewModelDefinition : (Scope, ParametersHolder) -> MainViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): MainViewModel {
        return MainViewModel(
            savedStateHandle = scope.get(),
            settingsRepository = scope.get(),
            sessionController = scope.get(),
            analyticsEvents = scope.get()
        )
    }
}
