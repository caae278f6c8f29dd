/*
 * Creates the Json singleton, with every option set by JsonConfigurer.
 */
package app.di3

import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object JsonSerializerFactory : (Scope, ParametersHolder) -> Json {
    override fun invoke(scope: Scope, holder: ParametersHolder): Json =
        Json(builderAction = JsonConfigurer)
}
