/*
 * Builds main.MainViewModel, which differs from the mainview one, from four scope-resolved
 * dependencies including SavedStateHandle, and ignores params.
 */
package app.di7

import main.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserViewModelDefinition : (Scope, ParametersHolder) -> MainViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): MainViewModel {
        return MainViewModel(
            savedStateHandle = scope.get(),
            sessionController = scope.get(),
            analytics = scope.get() ,
            playbackSource = scope.get()
        )
    }
}
