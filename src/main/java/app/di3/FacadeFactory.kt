/*
 * Builds the RecognitionRemoteApi singleton from the token updater, MainApiService, the HTTP/1.1
 * RecognizerResultApi, the ClientWrapper and the CDN path.
 */
package app.di3

import app.recognition.remote.ClientWrapper
import app.recognition.remote.RecognitionRemoteApi
import app.recognition.remote.RecognitionRemoteApiManagerImpl
import app.remote.api.MainApiService
import app.remote.api.RecognizerResultApi
import app.security.TokenUpdateController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FacadeFactory : (Scope, ParametersHolder) -> RecognitionRemoteApi {
    /**
     * The argument names differ from the bound types: MainApiService goes in as mushroomServiceApi
     * and ClientWrapper as warmUpManager. Trace these arguments by type rather than by name.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): RecognitionRemoteApi =
        RecognitionRemoteApiManagerImpl(
            tokenUpdateController = scope.get<TokenUpdateController>(),
            mushroomServiceApi = scope.get<MainApiService>(),
            recognitionServiceApi = scope.get<RecognizerResultApi>(),
            warmUpManager = scope.get<ClientWrapper>(),
            cdnUrl = AppModule.getApiConfig(scope).urlsConfig.pathCdn,
        )
}
