/*
 * Wraps the CLIENT_HTTP_1_1 OkHttpClient in a ClientWrapper singleton, which FacadeFactory passes
 * on as warmUpManager.
 */
package app.di3

import app.recognition.remote.ClientWrapper
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ClientWrapperFactory : (Scope, ParametersHolder) -> ClientWrapper {
    override fun invoke(scope: Scope, holder: ParametersHolder): ClientWrapper =
        ClientWrapper(client = scope.get<OkHttpClient>(named("CLIENT_HTTP_1_1")))
}
