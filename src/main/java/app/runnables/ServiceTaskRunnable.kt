/*
 * Runs a task chosen by kind, casting target and argument to the types each branch needs. The
 * branches can notify a request listener, wait for a surface to terminate and update its counters,
 * or bring a splash view to the front before its exit handler. They can also schedule a delayed
 * task on the main looper, pass a cancellation on to a future, forward one app event for sending,
 * or give a value to a provider that accepts one value only.
 */
package app.runnables

import android.content.Context
import android.os.Looper
import androidx.profileinstaller.ProfileInstallerInitializer
import camera.CameraLog
import cameraimpl.ManagedSurface
import concurrent.BaseFuture
import events.AppEvent
import events.SplashExitHandler
import gateway.EventForwarder
import gateway.EventSender
import guard.ExceptionGuard
import inject.ValueProvider
import lazyinit.OptionalProvider
import listenable.CancellableFuture
import listutil.Lists
import runners.DelayedContextTask
import splash.SplashExitListener
import splash.SplashViewProvider
import stubs.StubTask
import work.WorkRunner
import java.util.Objects
import java.util.Random
import java.util.concurrent.Future

class ServiceTaskRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable
{
    override fun run()
    {
        when (kind)
        {
            0 ->
            {
                val request = target as PendingRequest
                val result = argument as RequestResult
                Objects.requireNonNull(request.listener)

                request.listener.onResultAvailable(result)
            }

            1 ->
            {
                val holder = target as StubTask.Holder

                throw NullPointerException()
            }

            2 ->
            {
                val surface = target as ManagedSurface
                val stackTrace = argument as String

                try
                {
                    // get() blocks until the termination future completes; the used count is
                    // decremented and logged against the total only after normal completion.
                    surface.terminationFuture.get()
                    surface.logCounts(ManagedSurface.usedCount.decrementAndGet(), ManagedSurface.totalCount.get(), "Surface terminated")
                }
                catch (e: Exception)
                {
                    CameraLog.error("DeferrableSurface", "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace")
                    // The exception is built while holding the surface lock, so closed and
                    // useCount are read together; the original failure is kept as its cause.
                    synchronized(surface.lock) {
                        throw IllegalArgumentException(
                            String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface, java.lang.Boolean.valueOf(surface.closed), java.lang.Integer.valueOf(surface.useCount)), e)
                    }
                }
            }

            3 ->
            {
                val provider = target as SplashViewProvider
                val product = argument as SplashExitListener

                provider.impl.splashView().bringToFront()
                (product as SplashExitHandler).onSplashExit(provider)
            }

            4 ->
            {
                val initializer = target as ProfileInstallerInitializer
                val c2 = argument as Context

                val minorDelayMs = 5 * 1000
                val threadHandler = ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                // nextInt(max(1000, 1)) is always nextInt(1000), giving 0 to 999 ms, so the task
                // runs 5000 to 5999 ms after posting.
                val threadUid = Random().nextInt(Math.max(1000, 1))
                threadHandler.postDelayed(DelayedContextTask(c2, 3), (threadUid + minorDelayMs).toLong())
            }

            5 ->
            {
                val runner = target as WorkRunner
                val future: Future<*> = argument as CancellableFuture
                // The future is cancelled with interruption only if the runner's result is already
                // a cancellation when this runs; otherwise it is left alone.
                if (runner.resultFuture.value is BaseFuture.Cancellation)
                {
                    future.cancel(true)
                }
            }

            6 ->
            {
                val applicationId = target as String
                val event = argument as AppEvent

                // The event is sent as a one-element list; the inner guard covers the send and the
                // outer guard covers building the list and the inner check.
                if (!ExceptionGuard.isDisabled(EventForwarder::class.java))
                {
                    try
                    {
                        val flatEventsList = Lists.listOf(event)
                        if (!ExceptionGuard.isDisabled(EventSender::class.java))
                        {
                            try
                            {
                                EventSender.INSTANCE.sendEvents(EventSender.EventType.CUSTOM_APP_EVENTS, applicationId, flatEventsList)
                            }
                            catch (e: Throwable)
                            {
                                ExceptionGuard.handleThrowable(EventSender::class.java, e)
                            }
                        }
                    }
                    catch (e: Throwable)
                    {
                        ExceptionGuard.handleThrowable(EventForwarder::class.java, e)
                    }
                }
            }

            else ->
            {
                val farm = target as OptionalProvider
                val provider = argument as ValueProvider
                // A value can be provided only once; a delegate other than EMPTY means one was
                // already set.
                if (farm.delegate !== OptionalProvider.EMPTY)
                {
                    throw IllegalStateException("provide() can be called only once.")
                }

                // The handler is taken and cleared, and the delegate set, in one synchronized
                // block, so only one caller gets a non-null handler; the callback then runs
                // outside the lock.
                val handler = synchronized(farm) {
                    val old = farm.handler
                    farm.handler = null
                    farm.delegate = provider
                    old
                }

                // Throws NullPointerException if no handler was set when the value arrived.
                handler!!.onResult(provider)
            }
        }
    }
}
