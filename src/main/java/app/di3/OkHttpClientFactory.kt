/*
 * Builds an OkHttp client with 30-second timeouts and adds every interceptor from the scope's
 * ApiRepository as an application interceptor, in list order.
 */
package app.di3

import app.network.interceptor.ApiRepository
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

object OkHttpClientFactory : (Scope, ParametersHolder) -> OkHttpClient {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
    val interceptorProvider: ApiRepository = scope.get()
    // callTimeout limits the whole call, including redirects and retries, while read and write
    // timeouts apply to each socket operation.
    return OkHttpClient.Builder()
      .callTimeout(30L, TimeUnit.SECONDS)
      .readTimeout(30L, TimeUnit.SECONDS)
      .writeTimeout(30L, TimeUnit.SECONDS)
      .apply { interceptorProvider.interceptors.forEach { addInterceptor(it) } }
      .build()
  }
}
