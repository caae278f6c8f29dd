/*
 * Returns a new RecognitionMapper per call; it reads neither the scope nor the parameters.
 */
package app.di.features

import mapping.RecognitionMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecognitionMapperFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return RecognitionMapper()
    }
}
