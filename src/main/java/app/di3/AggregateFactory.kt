/*
 * Builds the RemoteApiManager singleton from the token updater, both main-URL Retrofit services
 * and the CDN path.
 */
package app.di3

import app.recognition.remote.RemoteApiManagerImpl
import app.recognition.remote.RemoteApiManager
import app.remote.api.ExplicitNullsApiService
import app.remote.api.MainApiService
import app.security.TokenUpdateController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AggregateFactory : (Scope, ParametersHolder) -> RemoteApiManager {
    /**
     * Each scope.get resolves a singleton registered in AppModuleDefinition. The CDN path comes
     * from the ApiConfig Koin property, so that property must be set before this bean is first
     * resolved.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): RemoteApiManager =
        RemoteApiManagerImpl(
            tokenUpdater = scope.get<TokenUpdateController>(),
            historyApi = scope.get<MainApiService>(),
            accountApi = scope.get<ExplicitNullsApiService>(),
            cdnPath = AppModule.getApiConfig(scope).urlsConfig.pathCdn,
        )
}
