/*
 * Creates the ExplicitNullsApiService Retrofit proxy on the main base URL over the
 * CLIENT_HTTP_MAIN client.
 */
package app.di3

import app.remote.api.ExplicitNullsApiService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Converter
import retrofit2.Retrofit

object ExplicitNullsApiServiceFactory : (Scope, ParametersHolder) -> ExplicitNullsApiService {
    override fun invoke(scope: Scope, holder: ParametersHolder): ExplicitNullsApiService =
        Retrofit.Builder().apply {
            baseUrl(AppModule.getApiConfig(scope).urlsConfig.pathMain)
            // Unlike MainApiService, this service uses the EXPLICIT_NULLS converter, so the two
            // share a client but not a converter.
            addConverterFactory(scope.get<Converter.Factory>(named(UserProfile.EXPLICIT_NULLS)))
            client(scope.get<OkHttpClient>(named("CLIENT_HTTP_MAIN")))
        }.build().create(ExplicitNullsApiService::class.java)
}
