/*
 * Performs one action on a single untyped object chosen by type code. The object is a capture
 * listener to cancel, a capture manager whose next request is issued, work to cancel, or a value
 * passed to other handlers.
 */
package app.runnables

import androidx.emoji2.text.g_2
import androidx.work.impl.background.systemalarm.c_2

import asyncwork.CancellableWork
import cameraimpl.CaptureListener
import checks.ObjectChecks
import imagecapture.CaptureManager

class SimpleTask (
    private val data: Any?,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (data as CaptureListener).onCancelled()
            1 -> (data as CaptureManager).issueNext()
            2 -> (data as CancellableWork).cancel(true)
            3 -> (data as g_2.b_2).c()
            4 -> {
                ObjectChecks.verify(data)

                // this branch always fails with a NullPointerException
                throw NullPointerException()
            }
            else -> c_2.b(data as c_2)
        }
    }
}
