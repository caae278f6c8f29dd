/*
 * Tags each request whose URL does not contain the CDN address with a random 16-character
 * x-request-id header. It reports any non-successful response to such a request together with that
 * id, the method and the URL. CDN requests pass through unchanged.
 */
package app.network.interceptor

import logging.Logger
import app.network.error.UnsuccessfulResponseException
import app.security.RequestIdAlphabet
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.random.Random

class RequestIdInterceptor(private val cdnUrl: String) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()

        if (!request.url.toString().contains(cdnUrl)) {
            // Each of the 16 characters is drawn independently from RequestIdAlphabet.characters.
            // The upper bound of nextInt is exclusive, so every index stays in range.
            val chars = (1..16).map {
                RequestIdAlphabet.characters[Random.nextInt(
                    0,
                    RequestIdAlphabet.characters.size
                )]
            }

            val requestId = chars.joinToString("")

            builder.header("x-request-id", requestId)

            val modifiedRequest = builder.build()
            val response = chain.proceed(modifiedRequest)

            // isSuccessful is true only for codes 200 to 299. A 404, for example, is reported, but
            // the response is still returned to the caller.
            if (!response.isSuccessful) {
                Logger.report(
                    UnsuccessfulResponseException(
                        "requestId=$requestId; code=${response.code} method=${modifiedRequest.method}; url=${modifiedRequest.url}",
                        null
                    )
                )
            }

            return response
        }

        // CDN URLs are rebuilt without any change.
        return chain.proceed(builder.build())
    }
}
