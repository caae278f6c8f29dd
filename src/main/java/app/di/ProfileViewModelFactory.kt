/*
 * Assembles an IdentificationResultViewModel from IdentificationResultArgs at parameter position
 * 0, a RecognitionInteractor from the identification scope, and nine collaborators from the given
 * scope, all passed in constructor order. The identification scope is also wrapped in a
 * ScopeCloser for the view model.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import app.analytics.capture.CaptureAnalytics
import app.analytics.objectinfo.TrackerObjectInfoAnalyticEvents
import app.collection.AddItemToCollectionUseCase
import app.di.features.IdentificationKoin
import app.di5.ScopeCloser
import app.navigation.args.IdentificationResultArgs
import app.recognition.limits.RecognitionLimitsInteractor
import app.repository.RemoteConfigRepository
import app.repository.ShortObjectInfoRepository
import app.session.PermissionChecker
import app.tips.IdentificationTipsRepository
import identification.result.IdentificationResultViewModel
import parameter.ParametersHolder
import recognition.RecognitionInteractor
import scope.Scope

object ProfileViewModelFactory : Function2<Scope, ParametersHolder, IdentificationResultViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): IdentificationResultViewModel {
        // Callers must supply IdentificationResultArgs as the first parameter, since no other
        // position is read.
        val identificationResultArgs: IdentificationResultArgs = params.get(0, IdentificationResultArgs::class)
        // The scope is read once so that RecognitionInteractor and the ScopeCloser refer to the
        // same scope object.
        val identificationKoin = IdentificationKoin.getIdentificationScope()
        // Both analytics dependencies rely on RepositoryModule bindings: CaptureAnalytics goes
        // through DefaultRepositoryFactory and TrackerObjectInfoAnalyticEvents through
        // AlternateRepositoryFactory.
        return IdentificationResultViewModel(
            identificationResultArgs,
            scope.get(null, SavedStateHandle::class, null),
            scope.get(null, IdentificationTipsRepository::class, null),
            scope.get(null, RemoteConfigRepository::class, null),
            scope.get(null, ShortObjectInfoRepository::class, null),
            identificationKoin.get(null, RecognitionInteractor::class, null),
            scope.get(null, RecognitionLimitsInteractor::class, null),
            scope.get(null, PermissionChecker::class, null),
            scope.get(null, AddItemToCollectionUseCase::class, null),
            scope.get(null, CaptureAnalytics::class, null),
            scope.get(null, TrackerObjectInfoAnalyticEvents::class, null),
            ScopeCloser(identificationKoin)
        )
    }
}
