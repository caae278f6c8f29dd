/*
 * Sets a User-Agent, built once at construction from the version name and the name of the
 * reflected VERSION_CODES field at position SDK_INT. It is applied to every request, and header
 * replaces any existing value.
 */
package app.network.interceptor

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(versionName: String) :
    Interceptor {
    private val userAgent: String =
        "MushroomID/$versionName okHttp/4.12.0  Android ${checkNotNull(Build.VERSION_CODES::class.java.fields[Build.VERSION.SDK_INT].name)}"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestWithUserAgent = request.newBuilder().apply {
            header("User-Agent", userAgent)
        }.build()

        return chain.proceed(requestWithUserAgent)
    }
}
