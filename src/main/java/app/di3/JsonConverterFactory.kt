/*
 * Builds a Retrofit converter factory for application/json bodies from the Json resolved in the
 * Koin scope, so the serialization settings come from whichever Json that scope provides.
 */
package app.di3

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Converter

object JsonConverterFactory : (Scope, ParametersHolder) -> Converter.Factory {
  /**
   * scope.get throws if the scope has no Json definition.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): Converter.Factory =
    scope.get<Json>().asConverterFactory("application/json".toMediaType())
}
