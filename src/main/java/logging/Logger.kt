package logging

import timber.log.Timber

// The app's logging facade; Timber carries the messages to the planted trees.
object Logger {
    fun logThrowable(message: String, throwable: Throwable) {
        Timber.e(throwable, message)
    }
}
