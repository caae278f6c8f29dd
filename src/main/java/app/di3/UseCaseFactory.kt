package app.di3

import app.auth.AuthSessionObserver
import app.remote.api.ExplicitNullsApiService
import app.security.TokenStorage
import app.security.TokenUpdateController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UseCaseFactory : (Scope, ParametersHolder) -> TokenUpdateController {
    override fun invoke(scope: Scope, holder: ParametersHolder): TokenUpdateController =
        TokenUpdateController(subject = scope.get<AuthSessionObserver>(), tokenStorage = scope.get<TokenStorage>(), unauthorizedApi = scope.get<ExplicitNullsApiService>())
}
