/*
 * Runs one of five small actions chosen by an integer type code, casting its two untyped
 * constructor arguments to whatever that code expects, so a code paired with the wrong objects
 * throws ClassCastException. Codes 0 to 3 deliver a capture failure, report a surface result, drop
 * a job from a manager's pending set, or run a command and then advance a serial executor.
 */
package app.runnables

import android.view.Surface

import camerabase.SurfaceResult
import cameraimpl.CaptureError
import cameraimpl.CaptureListener
import consumers.ResultListener
import database.SerialTaskExecutor
import imagecapture.CaptureJob
import imagecapture.CaptureManager
import tasks.SettableTask

class ActionTask (
    private val type: Int,
    private val target: Any?,
    private val data: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as CaptureListener).onFailed(data as CaptureError)
            1 -> {
                val listener = target as ResultListener
                val surface = data as Surface

                listener.onResult(SurfaceResult(4, surface))
            }
            2 -> {
                val manager = target as CaptureManager
                val job = data as CaptureJob

                manager.pending.remove(job)
            }
            3 -> {
                val command = target as Runnable
                val executor = data as SerialTaskExecutor

                try {
                    command.run()
                } finally {
                    // Done in finally, so the executor moves on to its next command even when this
                    // one throws.
                    executor.scheduleNext()
                }
            }
            else -> {
                val runnable = target as Runnable
                val callback = data as SettableTask.Callback

                try {
                    runnable.run()
                } catch (e: Exception) {
                    (callback as SettableTask.Forwarder).task.setException(e)
                    // The exception is rethrown after being stored on the task, so the task fails
                    // and the caller of run still sees the error.
                    throw e
                }
            }
        }
    }
}
