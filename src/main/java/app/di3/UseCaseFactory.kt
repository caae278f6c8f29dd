/*
 * Builds the TokenUpdateController singleton from the AuthSessionObserver, the stored tokens and
 * the explicit-nulls account service.
 */
package app.di3

import app.firebase.AuthSessionObserver
import app.remote.api.ExplicitNullsApiService
import app.security.TokenStorage
import app.security.TokenUpdateController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UseCaseFactory : (Scope, ParametersHolder) -> TokenUpdateController {
    /**
     * Both RemoteApiManager and the recognition facade resolve this controller.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): TokenUpdateController =
        TokenUpdateController(firebaseTokenProvider = scope.get<AuthSessionObserver>(), tokenStorage = scope.get<TokenStorage>(), accountService = scope.get<ExplicitNullsApiService>())
}
