/*
 * Koin definition that builds a BeanViewModel by resolving the AnalyticsEventTracker from the
 * given scope by type, with no qualifier or parameters. The supplied ParametersHolder is never
 * read, so callers' parameters have no effect.
 */
package app.di.modules

import tracking.AnalyticsEventTracker
import app.di.beans.BeanViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val BeanFactoryLambda: Function2<Scope, ParametersHolder, BeanViewModel> =
    object : Function2<Scope, ParametersHolder, BeanViewModel> {
        override fun invoke(
            scope: Scope,
            parameters: ParametersHolder,
        ): BeanViewModel =
            BeanViewModel(
                scope.get<AnalyticsEventTracker>(
                    AnalyticsEventTracker::class,
                    null,
                    null,
                ),
            )
    }
