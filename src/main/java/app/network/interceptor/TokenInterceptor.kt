package app.network.interceptor

import app.remote.api.annotation.NoAuth
import app.network.error.AuthorizationException
import app.security.TokenStorage
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import kotlin.coroutines.EmptyCoroutineContext

class TokenInterceptor(
    private val tokenStorage: TokenStorage,
    private val urls: List<String>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Prefix match on the listed URLs; methods annotated @NoAuth skip the token.
        return if (urls.any { request.url.toString().startsWith(it) } &&
            request.tag(Invocation::class.java)?.method()?.getAnnotation(NoAuth::class.java) == null
        ) {
            // Blocks the calling OkHttp thread until storage answers. A null token throws, so the
            // request is never sent.
            val tokenData = runBlocking(EmptyCoroutineContext) { tokenStorage.getToken() }
                ?: throw AuthorizationException("Authorization token is null")

            val requestWithToken = request.newBuilder().apply {
                // header replaces any existing authorization value.
                header("authorization", "Bearer %s".format(tokenData.token))
            }.build()

            chain.proceed(requestWithToken)
        } else {
            chain.proceed(request)
        }
    }
}
