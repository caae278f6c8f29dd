/*
 * Runs one deferred action chosen by kind, casting first and second to the types that branch
 * expects, so each kind must be paired with arguments of exactly those types or the cast throws
 * ClassCastException. The actions release a surface with its texture, hand a surface request to a
 * provider, start or cancel a preview stream future chain as camera state changes, deliver a
 * typeface, settle a constraint-tracking worker's future, forward to an SDK call, complete request
 * callbacks and query billing details. Nothing is kept between runs except the two read-only
 * argument fields, so the same instance repeats the same branch each time it runs.
 */
package app.runnables

import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.util.Pair
import android.view.Surface

import androidx.work.impl.workers.ConstraintTrackingWorker

import com.appsflyer.internal.AFi1qSDK

import adapters.CallbackToFutureAdapter
import billing.BillingClientWrapper
import cameracore.PreviewUseCase
import cameracore.SurfaceRequest
import cameraimpl.CameraInternal
import cameraimpl.LiveDataObservable
import cameraview.CaptureResultResolver
import cameraview.PreviewStreamStateObserver
import cameraview.PreviewView
import cameraview.StreamFlowCallback
import cameraview.StreamStartFunction
import crashshield.CrashShieldHandler
import executors.CameraExecutors
import fonts.FontResources
import futures.FunctionAdapter
import futures.FutureChain
import futures.Futures
import graph.Request
import graph.RequestBatch
import graph.Response
import listenable.ListenableFuture
import tasks.TaskHandler
import worklog.WorkerLog

import java.util.ArrayList
import java.util.concurrent.Future

class ActionRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    /**
     * Dispatches on kind; any kind without its own branch, negative values included, falls to the
     * final billing branch.
     */
    override fun run() {
        when (kind) {
            
            0 -> { 
                val surface = first as Surface
                val st = second as SurfaceTexture
                // The Surface is released before the SurfaceTexture, and neither may be used
                // afterwards.
                surface.release()
                st.release()
            }
            
            1 -> { 
                // Checks the entry type, then always fails.
                first as TaskHandler.Entry
                throw NullPointerException()
            }
            
            2 -> { 
                val provider = first as PreviewUseCase.SurfaceProvider
                val surfaceRequest = second as SurfaceRequest
                val defaults = PreviewUseCase.DEFAULT_CONFIG
                // The provider callback runs synchronously on whatever thread executes this
                // runnable.
                provider.onSurfaceRequested(surfaceRequest)
            }
            
            3 -> { 
                val adapter = first as LiveDataObservable.ObserverAdapter
                val result = second as LiveDataObservable.Result
                // Results that arrive after the adapter is deactivated are dropped, so a removed
                // observer sees no late update.
                if (!adapter.active.get()) return
                val error = result.error
                // A null error means the result carries a camera state; otherwise the error branch
                // below cancels any stored flow and reports IDLE.
                val succeeded = error == null
                val idle = PreviewView.StreamState.IDLE
                val observer = adapter.observer
                if (succeeded) {
                    if (error != null) {
                        throw IllegalStateException("Result contains an error. Does not contain a value.")
                    }
                    val streamObserver = observer as PreviewStreamStateObserver
                    val state = result.value as CameraInternal.State
                    // The four closing or closed states go to the teardown branch; only the other
                    // states reach the start check.
                    if (state != CameraInternal.State.CLOSING && state != CameraInternal.State.CLOSED
                            && state != CameraInternal.State.RELEASING && state != CameraInternal.State.RELEASED) {
                        // A flow starts only for OPENING, OPEN or PENDING_OPEN and only while none
                        // has started, so repeated open notifications don't stack futures; any
                        // other non-closing state does nothing.
                        if ((state == CameraInternal.State.OPENING || state == CameraInternal.State.OPEN
                                        || state == CameraInternal.State.PENDING_OPEN)
                                && !streamObserver.hasStartedPreviewStreamFlow) {
                            streamObserver.updatePreviewStreamState(idle)
                            // The same session config list is given to the resolver and to the
                            // completion callback below.
                            val sessionConfigs = ArrayList<Any>()
                            val cameraInfo = streamObserver.cameraInfo
                            // The flow is a chain: the resolver's future, then
                            // StreamStartFunction, then ActionFunction with kind 4 wrapped in
                            // FunctionAdapter, each step applied to the output of the one before.
                            val chain = FutureChain.from(
                                CallbackToFutureAdapter.getFuture(
                                    CaptureResultResolver(cameraInfo, streamObserver, sessionConfigs)
                                )
                            )
                            val startFunction = StreamStartFunction(streamObserver)
                            val startExecutor = CameraExecutors.directExecutor()
                            val started = Futures.transformAsync(chain, startFunction, startExecutor)
                            val idleFunction = ActionFunction(streamObserver, 4)
                            val idleExecutor = CameraExecutors.directExecutor()
                            val flowFuture = Futures.transformAsync(started, FunctionAdapter(idleFunction), idleExecutor)
                            // The final future is stored on the observer so that both teardown
                            // paths can cancel it later.
                            streamObserver.flowFuture = flowFuture
                            val callback = StreamFlowCallback(cameraInfo, streamObserver, sessionConfigs)
                            val callbackExecutor = CameraExecutors.directExecutor()
                            flowFuture.addListener(Futures.CallbackListener(flowFuture, callback), callbackExecutor)
                            // Set only after the chain is wired; later open notifications skip
                            // this block until teardown clears the flag.
                            streamObserver.hasStartedPreviewStreamFlow = true
                        }
                    } else {
                        streamObserver.updatePreviewStreamState(idle)
                        if (streamObserver.hasStartedPreviewStreamFlow) {
                            streamObserver.hasStartedPreviewStreamFlow = false
                            val flowFuture: Future<*>? = streamObserver.flowFuture
                            if (flowFuture != null) {
                                // cancel(false) does not interrupt a step already running, and
                                // clearing the field afterwards keeps a later teardown from
                                // cancelling the same future again.
                                flowFuture.cancel(false)
                                streamObserver.flowFuture = null
                            }
                        }
                    }
                } else {
                    val streamObserver = observer as PreviewStreamStateObserver
                    // On an error result the stored flow is cancelled without checking the started
                    // flag, and the state then becomes IDLE.
                    val flowFuture: Future<*>? = streamObserver.flowFuture
                    if (flowFuture != null) {
                        flowFuture.cancel(false)
                        streamObserver.flowFuture = null
                    }
                    streamObserver.updatePreviewStreamState(idle)
                }
            }
            
            5 -> { 
                val callback = first as FontResources.FontCallback
                val typeface = second as Typeface
                callback.onFontRetrieved(typeface)
            }
            
            6 -> { 
                val worker = first as ConstraintTrackingWorker
                @Suppress("UNCHECKED_CAST")
                val innerFuture = second as ListenableFuture<androidx.work.d_2.a_2>
                val lock = worker.lock
                // The constraint flag is read and the future is set while holding the worker's
                // lock, so both happen as one step with respect to other holders of that lock.
                synchronized(lock) {
                    // If constraints are unmet, the outer future is set directly to a newly built
                    // value and is not tied to the inner one; otherwise setFuture makes it finish
                    // with the inner future's outcome.
                    if (worker.areConstraintsUnmet) {
                        val future = worker.future
                        val tag = WorkerLog.TAG
                        future.set(androidx.work.d_2.a_2.b_2())
                    } else {
                        worker.future.setFuture(innerFuture)
                    }
                }
            }
            
            7 -> { 
                // Only forwards both arguments, cast, to the static call; this branch adds no
                // logic of its own.
                AFi1qSDK.a(first as AFi1qSDK, second as Context)
            }
            
            8 -> { 
                val arrayList = first as ArrayList<*>
                val requests = second as RequestBatch
                // Each pair links a request callback with its response; every per-request callback
                // runs first, in list order, and only then does each batch callback run with the
                // whole batch. A null response in a pair fails the cast.
                for (item in arrayList) {
                    val pair = item as Pair<*, *>
                    val callback = pair.first as Request.Callback
                    val value = pair.second
                    callback.onCompleted(value as Response)
                }
                for (batchCallback in requests.callbacks as ArrayList<*>) {
                    (batchCallback as RequestBatch.Callback).onBatchCompleted(requests)
                }
            }
            
            else -> { 
                val wrapper = first as BillingClientWrapper
                val runnable2 = second as Runnable
                val companion = BillingClientWrapper.Companion
                // The query is skipped entirely while the crash shield reports the class as
                // crashing, and any throwable from it is handed to the shield instead of leaving
                // run.
                if (!CrashShieldHandler.isObjectCrashing(BillingClientWrapper::class.java)) {
                    try {
                        // A fresh ArrayList copy of the purchase history is passed, not the
                        // wrapper's own collection.
                        wrapper.querySkuDetails(ArrayList(wrapper.purchaseHistory), runnable2)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(BillingClientWrapper::class.java, th)
                    }
                }
            }
        }
    }
}
