/*
 * Creates a ChannelSource from one scope dependency and the Android context, so Koin must have
 * been started with androidContext; params are unused.
 */
package app.di.features

import app.source.ChannelSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChannelSourceFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return ChannelSource(
            scope.get(),
            scope.androidContext(),
        )

    }
}
