/*
 * Runs one of three tasks chosen by kind. It can remove a capture listener from a callback set,
 * remove an operation from two collections of a controller, or run a wrapped runnable after
 * setting a thread priority and an optional StrictMode policy.
 */
package app.runnables

import android.os.StrictMode
import cameraimpl.CaptureListener
import executors.ThreadConfig

class ThreadTaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable
{
    override fun run()
    {
        when (kind)
        {
            0 ->
            {
                val state = first as AuthProcessState
                val listener = second as CaptureListener
                val callbackSet = state.callbacks

                // The listener is removed from both registered and executors.
                callbackSet.registered.remove(listener)
                callbackSet.executors.remove(listener)
            }

            1 ->
            {
                val controller = first as androidx.fragment.app.W_2
                val operation = second as androidx.fragment.app.W_2.a_2

                controller.b.remove(operation)
                controller.c.remove(operation)
            }

            else ->
            {
                val config = first as ThreadConfig
                val runnable = second as Runnable

                // The priority and the policy are applied to the current thread before the
                // runnable runs, and they stay on that thread afterward.
                android.os.Process.setThreadPriority(config.priority)
                val threadPolicy = config.threadPolicy
                if (threadPolicy != null)
                {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
        }
    }
}
