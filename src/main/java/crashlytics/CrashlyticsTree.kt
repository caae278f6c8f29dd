package crashlytics

import android.util.Log

import N5.f_2

import R5.m_2
import R5.x_2
import R5.y_2

import ye.Timber

class CrashlyticsTree : Timber.Tree() {
    class LoggedException(message: String) : Exception(message)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT -> {
                val instance = f_2.a()
                val tagMessage = "$tag: $message"
                val core = instance.a
                // append the message to the crash log, stamped relative to the core's start time
                val elapsed = System.currentTimeMillis() - core.d
                val controller = core.g
                controller.e.a(x_2(controller, elapsed, tagMessage))
                if (priority == Log.ERROR) {
                    // errors are also recorded as non-fatal exceptions
                    val throwable = t ?: LoggedException(message)
                    val errorController = core.g
                    val thread = Thread.currentThread()
                    val currentTimeMillis = System.currentTimeMillis()
                    errorController.e.a(m_2(y_2(errorController, currentTimeMillis, throwable, thread)))
                }
            }
        }
    }
}
