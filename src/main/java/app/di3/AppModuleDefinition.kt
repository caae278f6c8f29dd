/*
 * Maps each network, security and serialization type to its factory object in one Koin module.
 * Singles are created on first request, so their order here does not decide build order. The
 * chains run: cipher to token storage to token updater; Json to converters to Retrofit services;
 * and services plus clients to the two remote managers.
 */
package app.di3

import app.network.interceptor.ApiRepository
import app.recognition.remote.ClientWrapper
import app.recognition.remote.RecognitionRemoteApi
import app.recognition.remote.RemoteApiManager
import app.remote.api.ExplicitNullsApiService
import app.remote.api.MainApiService
import app.remote.api.RecognizerResultApi
import app.security.TokenCipher
import app.security.TokenStorage
import app.security.TokenUpdateController
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import retrofit2.Converter

internal object AppModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<TokenCipher>(definition = DefaultSessionFactory)
        module.single<TokenStorage>(definition = SessionRepositoryFactory)
        module.single<ApiRepository>(definition = ApiRepositoryFactory)
        module.single<TokenUpdateController>(definition = UseCaseFactory)
        // Both OkHttpClient singletons share one type, so only the named qualifier keeps them
        // apart. Consumers must ask for exactly this string.
        module.single<OkHttpClient>(
            definition = OkHttpClientFactory,
            qualifier = named("CLIENT_HTTP_MAIN"),
        )
        // This client carries the recognizer result service and the ClientWrapper.
        module.single<OkHttpClient>(
            definition = ProtocolClientFactory,
            qualifier = named("CLIENT_HTTP_1_1"),
        )
        module.single<Json>(definition = JsonSerializerFactory)
        // These are factory-scoped, so every Retrofit service gets its own Converter.Factory
        // instance. The two are keyed by UserProfile names.
        module.factory<Converter.Factory>(definition = JsonConverterFactory, qualifier = named(UserProfile.DEFAULT))
        module.factory<Converter.Factory>(definition = ConfiguredJsonConverterFactory, qualifier = named(UserProfile.EXPLICIT_NULLS))
        module.single<MainApiService>(definition = MainApiServiceFactory)
        module.single<ExplicitNullsApiService>(definition = ExplicitNullsApiServiceFactory)
        module.single<RecognizerResultApi>(definition = Http11ApiServiceFactory)
        module.single<ClientWrapper>(definition = ClientWrapperFactory)
        module.single<RecognitionRemoteApi>(definition = FacadeFactory)
        module.single<RemoteApiManager>(definition = AggregateFactory)
    }
}
