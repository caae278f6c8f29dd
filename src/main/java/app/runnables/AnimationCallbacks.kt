/*
 * Gathers several unrelated callback interfaces into one class. Each method works only if primary
 * and secondary are the types it casts them to; otherwise it throws ClassCastException. submit
 * also branches on the ignored flag: 0 attaches a completer-backed callback to a capture builder,
 * and any other value queues a zoom update on the zoom control's executor. Each branch returns a
 * label string.
 */
package app.runnables

import android.animation.Animator
import android.util.Log
import camera.ZoomValue
import cameraimpl.CaptureSpec
import futures.FutureAdapter
import inject.Deferred
import inject.ValueProvider
import scheduling.EventUploader
import support.CancelSignal
import sync.SyncGuard
import transport.DeliveryContext

class AnimationCallbacks(val ignored: Int, val primary: Any?, val secondary: Any?) : FutureAdapter.Resolver, CancelSignal.Listener,
    SyncGuard.CriticalSection, Deferred.Handler
{
    override fun cancelAnimation()
    {
        val animator = primary as Animator
        val fragmentStateManager = secondary as androidx.fragment.app.W_2.b_2

        // end() takes the animator to its final state before logging; level 2 is Log.VERBOSE, so
        // the message appears only when verbose logging is on for the tag.
        animator.end()
        if (Log.isLoggable("FragmentManager", 2))
        {
            Log.v("FragmentManager", "Animator from operation $fragmentStateManager has been canceled.")
        }
    }

    override fun onResult(provider: ValueProvider)
    {
        val result = primary as Deferred.Handler
        val forwardTo = secondary as Deferred.Handler

        // The primary handler is called first and the secondary second; if the first throws, the
        // second never runs.
        result.onResult(provider)
        forwardTo.onResult(provider)
    }

    override fun submit(completer: FutureAdapter.Completer): Any
    {
        when (ignored)
        {
            0 ->
            {
                val task = primary as CapturePipeline.StillCaptureTask
                val builder = secondary as CaptureSpec.Builder

                builder.addCallback(CompleterCaptureCallback(completer))
                return "submitStillCapture"
            }

            else ->
            {
                val zoomControl = primary as ZoomControl
                val taskOnExecutionFailureListener = secondary as ZoomValue

                zoomControl.executor.execute(ZoomUpdateRunnable(zoomControl, taskOnExecutionFailureListener, completer))
                return "setZoomRatio"
            }
        }
    }

    override fun fetchData(): Any
    {
        val uploader = primary as EventUploader
        val context = secondary as DeliveryContext

        return uploader.eventStore.loadPending(context)
    }
}
