/*
 * Wraps the scope's AnalyticsEventTracker in a new BelriLiaAnalytics; RepositoryModule registers
 * this object as the source of BelriLiaAnalyticsEvents.
 */
package app.di

import app.analytics.AnalyticsEventTracker
import app.analytics.history.BelriLiaAnalytics
import parameter.ParametersHolder
import scope.Scope

object ThirdRepositoryFactory : Function2<Scope, ParametersHolder, BelriLiaAnalytics> {
    override fun invoke(scope: Scope, params: ParametersHolder): BelriLiaAnalytics {
        return BelriLiaAnalytics(
            scope.get(null, AnalyticsEventTracker::class, null)
        )
    }
}
