/*
 * Creates a LocalStorage around one dependency resolved from the scope; call parameters are
 * ignored.
 */
package app.di.features

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage.LocalStorage

internal object LocalStorageFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return LocalStorage(
            scope.get()
        )
    }
}
