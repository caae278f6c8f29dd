/*
 * Supplies the Koin definition that builds a CollectionsWorkScheduler as the WorkDataSource.
 */
package app.di2

import collections.scheduler.CollectionsWorkScheduler
import collections.scheduler.WorkDataSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProviderFactory {

    /**
     * androidContext() throws unless Koin was started with an Android context.
     */
    val instance: (Scope, ParametersHolder) -> WorkDataSource = { scope, _ ->
        CollectionsWorkScheduler(
            scope.androidContext()
        )
    }
}
