/*
 * Builds a BelriLiaViewModel from saved state, the recognition history repository and
 * BelriLiaAnalyticsEvents, all resolved in the given scope. RepositoryModule binds
 * BelriLiaAnalyticsEvents to ThirdRepositoryFactory.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import app.analytics.history.BelriLiaAnalyticsEvents
import app.recognition.history.RecognitionHistoryRepository
import app.belrilia.BelriLiaViewModel
import parameter.ParametersHolder
import scope.Scope

object FilterViewModelFactory : Function2<Scope, ParametersHolder, BelriLiaViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): BelriLiaViewModel {
        return BelriLiaViewModel(
            scope.get(null, SavedStateHandle::class, null),
            scope.get(null, RecognitionHistoryRepository::class, null),
            scope.get(null, BelriLiaAnalyticsEvents::class, null)
        )
    }
}
