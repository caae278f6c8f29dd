/*
 * Creates a CaptureMushroomPermissionsViewModel whose only dependency is the SavedStateHandle
 * resolved from the given scope; the call parameters are never read.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import app.permissions.CaptureMushroomPermissionsViewModel
import parameter.ParametersHolder
import scope.Scope

object SettingsViewModelFactory : Function2<Scope, ParametersHolder, CaptureMushroomPermissionsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CaptureMushroomPermissionsViewModel {
        return CaptureMushroomPermissionsViewModel(
            scope.get(null, SavedStateHandle::class, null)
        )
    }
}
