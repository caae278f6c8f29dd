/*
 * Runs one of four callbacks chosen by kind, casting target and argument to the types that branch
 * needs. Kind 0 removes a finished request from its registry, finishes it and notifies its
 * listener. Kind 1 passes a captured image to the request's callback executor unless tracking was
 * aborted. Kind 2 logs an analytics event under ExceptionGuard. Any other kind forwards a change
 * event to a listener.
 */
package app.runnables

import android.os.Bundle
import autolog.AutoEventLogger
import camera.CapturedImage
import capture.CaptureSession
import capture.CaptureTracker
import changes.ChangeEvent
import changes.ChangeListener
import checks.Checks
import events.EventLogger
import guard.ExceptionGuard
import java.util.Objects
import sdk.SdkContext
import threading.Threads

class CallbackRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable
{
    override fun run()
    {
        when (kind)
        {
            0 ->
            {
                val request = target as PendingRequest
                val result = argument as RequestResult

                val owner = request.registry

                // Both collections are updated within one hold of the registry lock; finish and
                // the listener callback run only after the lock is released.
                synchronized(owner.lock) {
                    owner.queuedRequests.remove(request)
                    owner.runningRequests.remove(request)
                }

                request.finish(result)

                Objects.requireNonNull(request.listener)
                request.listener.onCompleted(result)
            }

            1 ->
            {
                val session = target as CaptureSession
                val capturedImage = argument as CapturedImage

                val tracker = session.tracker as CaptureTracker
                Threads.checkMainThread()

                if (!tracker.aborted)
                {
                    // Throws IllegalStateException-style failure if the capture future is not done
                    // yet, enforcing that the image callback came before this final result.
                    Checks.ensureState("onImageCaptured() must be called before onFinalResult()", tracker.captureFuture.isDone())

                    tracker.markCompleted()
                    Threads.checkMainThread()

                    val request = tracker.request
                    request.callbackExecutor().execute(DispatchRunnable(3, request, capturedImage))
                }
            }

            2 ->
            {
                val eventName = target as String
                val arguments = argument as Bundle

                // The whole branch is skipped when the guard has disabled this logger; a throwable
                // while logging goes to the guard instead of propagating.
                if (!ExceptionGuard.isDisabled(AutoEventLogger::class.java))
                {
                    try
                    {
                        val context = SdkContext.applicationContext()
                        EventLogger(context, null).logEvent(arguments, eventName)
                    }
                    catch (e: Throwable)
                    {
                        ExceptionGuard.handleThrowable(AutoEventLogger::class.java, e)
                    }
                }
            }

            else ->
            {
                val listener = target as ChangeListener
                val event = argument as ChangeEvent
                listener.onChanged(event)
            }
        }
    }
}
