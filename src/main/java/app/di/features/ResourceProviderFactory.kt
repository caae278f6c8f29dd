/*
 * Wraps the Koin Android context in a ResourceProvider, so Koin must have been started with
 * androidContext.
 */
package app.di.features

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import resources.ResourceProvider

internal object ResourceProviderFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ResourceProvider(scope.androidContext())
    }
}
