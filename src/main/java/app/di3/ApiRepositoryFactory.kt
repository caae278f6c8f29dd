/*
 * Builds the ApiRepository singleton from stored tokens plus the URLs, app version, signing keys
 * and logging flag held in the ApiConfig property.
 */
package app.di3

import app.network.interceptor.ApiRepository
import app.security.TokenStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiRepositoryFactory : (Scope, ParametersHolder) -> ApiRepository {
    override fun invoke(scope: Scope, holder: ParametersHolder): ApiRepository {
        // The config is read once here and then feeds all six config-derived arguments.
        val config = AppModule.getApiConfig(scope)
        return ApiRepository(
            tokenStorage = scope.get<TokenStorage>(),
            rootUrl = config.urlsConfig.pathMain,
            cdnUrl = config.urlsConfig.pathCdn,
            versionName = config.appVersion,
            signaturePublicKey = config.signaturePublicKey,
            signatureSecretKey = config.signatureSecretKey,
            loggingEnabled = config.loggingEnabled,
        )
    }
}
