package crashlytics

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    class LoggedException(message: String) : Exception(message)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            // VERBOSE and DEBUG fall through and are dropped; only INFO and higher priorities
            // reach Crashlytics.
            Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT -> {
                val instance = FirebaseCrashlytics.getInstance()
                // A null tag is printed literally, giving "null: message".
                val tagMessage = "$tag: $message"
                // append the message to the crash log, stamped relative to the core's start time
                instance.log(tagMessage)
                if (priority == Log.ERROR) {
                    // errors are also recorded as non-fatal exceptions
                    val throwable = t ?: LoggedException(message)
                    instance.recordException(throwable)
                }
            }
        }
    }
}
