/*
 * Builds an OkHttp client limited to HTTP/1.1, with 60-second read and write timeouts, a pool that
 * keeps up to 10 idle connections for 10 minutes, and the interceptors from the scope's
 * ApiRepository.
 */
package app.di3

import app.network.interceptor.ApiRepository
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

object ProtocolClientFactory : (Scope, ParametersHolder) -> OkHttpClient {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
    val interceptorProvider: ApiRepository = scope.get()
    // No callTimeout is set, so a whole call has no overall limit beyond the per-operation
    // timeouts.
    return OkHttpClient.Builder()
      .readTimeout(60L, TimeUnit.SECONDS)
      .writeTimeout(60L, TimeUnit.SECONDS)
      .protocols(listOf(Protocol.HTTP_1_1))
      .connectionPool(ConnectionPool(10, 10L, TimeUnit.MINUTES))
      .apply { interceptorProvider.interceptors.forEach { addInterceptor(it) } }
      .build()
  }
}
