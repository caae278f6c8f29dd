/*
 * Builds a new TrackerObjectInfoAnalytics around the AnalyticsEventTracker resolved from the given
 * scope, and ignores the call parameters.
 */
package app.di

import app.analytics.AnalyticsEventTracker
import app.analytics.objectinfo.TrackerObjectInfoAnalytics
import parameter.ParametersHolder
import scope.Scope

object AlternateRepositoryFactory : Function2<Scope, ParametersHolder, TrackerObjectInfoAnalytics> {
    override fun invoke(scope: Scope, params: ParametersHolder): TrackerObjectInfoAnalytics {
        return TrackerObjectInfoAnalytics(
            scope.get(null, AnalyticsEventTracker::class, null)
        )
    }
}
