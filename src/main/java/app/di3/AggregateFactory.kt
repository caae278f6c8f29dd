package app.di3

import app.recognition.remote.AggregateService
import app.recognition.remote.RemoteApiManager
import app.remote.api.ExplicitNullsApiService
import app.remote.api.MainApiService
import app.security.TokenUpdateController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AggregateFactory : (Scope, ParametersHolder) -> RemoteApiManager {
    override fun invoke(scope: Scope, holder: ParametersHolder): RemoteApiManager =
        AggregateService(
            tokenUpdater = scope.get<TokenUpdateController>(),
            mainApi = scope.get<MainApiService>(),
            unauthorizedApi = scope.get<ExplicitNullsApiService>(),
            cdnPath = AppModule.getApiConfig(scope).urlsConfig.pathCdn,
        )
}
