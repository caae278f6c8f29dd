/*
 * Creates a CaptureAnalyticsImpl from the scope's AnalyticsEventTracker and ignores the call
 * parameters; RepositoryModule registers this object as the factory behind the CaptureAnalytics
 * type.
 */
package app.di

import app.analytics.AnalyticsEventTracker
import app.analytics.capture.CaptureAnalyticsImpl
import parameter.ParametersHolder
import scope.Scope

object DefaultRepositoryFactory : Function2<Scope, ParametersHolder, CaptureAnalyticsImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): CaptureAnalyticsImpl {
        return CaptureAnalyticsImpl(
            scope.get(null, AnalyticsEventTracker::class, null)
        )
    }
}
