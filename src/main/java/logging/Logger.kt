package logging

import timber.log.Timber

// The app's logging facade; Timber carries the messages to the planted trees.
object Logger {
    fun logError(message: String, throwable: Throwable) {
        Timber.e(throwable, message)
    }

    fun d(throwable: Throwable?) {
        Timber.d(throwable)
    }

    fun d(message: String) {
        Timber.d(message)
    }

    fun logThrowable(message: String, throwable: Throwable) {
        Timber.e(throwable, message)
    }

    fun error(message: String, throwable: Throwable) = logThrowable(message, throwable)

    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }

    // a failure worth reporting (non-fatal) although the app goes on
    fun report(throwable: Throwable) = error(throwable)

    // the tag of the next message
    fun withTag(tag: String): Logger = tag(tag)

    // The facade itself, for the callers that write Logger.tree.tag(...)
    val tree: Logger
        get() = this

    // Tags the next message (Timber's one-time tag)
    fun tag(tag: String): Logger {
        Timber.tag(tag)
        return this
    }

    fun debug(message: String) {
        Timber.d(message)
    }

    fun log(message: String) {
        Timber.d(message)
    }

    // a line of the app's own log, kept with the crash reports
    fun appendLine(message: String) {
        Timber.i(message)
    }

    fun info(message: String) {
        Timber.i(message)
    }

    fun warn(message: String) {
        Timber.w(message)
    }

    fun error(throwable: Throwable, message: String) {
        Timber.e(throwable, message)
    }

    fun e(throwable: Throwable) = error(throwable)

    fun e(message: String, throwable: Throwable) = error(message, throwable)

    fun i(message: String) = info(message)

    fun warn(message: String, throwable: Throwable) {
        Timber.w(throwable, message)
    }
}
