package app.logging

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

// Where OkHttp's request and response log goes (when ApiConfig.loggingEnabled).
class HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.tag("OkHttp").d(message)
    }
}
