package app.di.modules

import app.analytics.AnalyticsEventTracker
import app.di.beans.BeanViewModel
import app.di.core.Scope
import app.di.params.ParametersHolder

internal val BeanFactoryLambda: Function2<Scope, ParametersHolder, BeanViewModel> =
    object : Function2<Scope, ParametersHolder, BeanViewModel> {
        override fun invoke(
            scope: Scope,
            parameters: ParametersHolder,
        ): BeanViewModel =
            BeanViewModel(
                scope.get<AnalyticsEventTracker>(
                    null,
                    AnalyticsEventTracker::class,
                    null,
                ),
            )
    }
