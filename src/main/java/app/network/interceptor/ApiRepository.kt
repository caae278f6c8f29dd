/*
 * Assembles the OkHttp interceptor list from configuration: token, user-agent, request-id and
 * signature interceptors, plus a body-level HTTP logger when logging is enabled.
 */
package app.network.interceptor

import app.logging.HttpLogger
import app.security.TokenStorage
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

class ApiRepository(
    private val tokenStorage: TokenStorage,
    private val rootUrl: String,
    private val cdnUrl: String,
    private val versionName: String,
    private val signaturePublicKey: String,
    private val signatureSecretKey: String,
    private val loggingEnabled: Boolean
) {
    /**
     * A custom getter, so each read builds a fresh list with new interceptor instances. OkHttp
     * runs added interceptors in order, so later ones receive the request as modified by earlier
     * ones.
     */
    val interceptors: ArrayList<Interceptor> get() {
        val interceptors = arrayListOf<Interceptor>(
            TokenInterceptor(tokenStorage, listOf(rootUrl)),
            UserAgentInterceptor(versionName),
            RequestIdInterceptor(cdnUrl),
            SignatureInterceptor(signaturePublicKey, signatureSecretKey)
        )

        // BODY level logs headers and full bodies of requests and responses.
        if (loggingEnabled) {
            interceptors.addAll(listOf(HttpLoggingInterceptor(HttpLogger()).apply {
                level = HttpLoggingInterceptor.Level.BODY
            }))
        }

        return interceptors
    }
}
