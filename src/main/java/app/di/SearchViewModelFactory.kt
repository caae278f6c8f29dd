/*
 * Builds an IdentificationInHistoryViewModel from DetailsArgs at parameter position 0 and four
 * dependencies resolved in the given scope. Unlike the capture, crop and result factories, it
 * takes nothing from the identification scope and creates no ScopeCloser.
 */
package app.di

import app.analytics.objectinfo.TrackerObjectInfoAnalyticEvents
import app.collection.AddItemToCollectionUseCase
import app.navigation.args.DetailsArgs
import app.recognition.history.RecognitionHistoryRepository
import app.repository.ShortObjectInfoRepository
import identification.history.result.IdentificationInHistoryViewModel
import parameter.ParametersHolder
import scope.Scope

object SearchViewModelFactory : Function2<Scope, ParametersHolder, IdentificationInHistoryViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): IdentificationInHistoryViewModel {
        // Callers must supply DetailsArgs first, since no other parameter position is read.
        val detailsArgs: DetailsArgs = params.get(0, DetailsArgs::class)
        // TrackerObjectInfoAnalyticEvents here is the binding that RepositoryModule backs with
        // AlternateRepositoryFactory.
        return IdentificationInHistoryViewModel(
            detailsArgs,
            scope.get(null, RecognitionHistoryRepository::class, null),
            scope.get(null, ShortObjectInfoRepository::class, null),
            scope.get(null, AddItemToCollectionUseCase::class, null),
            scope.get(null, TrackerObjectInfoAnalyticEvents::class, null)
        )
    }
}
