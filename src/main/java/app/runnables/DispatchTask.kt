/*
 * Runs one of four actions by type code, casting its two untyped arguments per branch. The actions
 * request a session config update on a camera driver and tie its result to a completer, handle a
 * query-logging step, pass a sensor event along, or persist an event batch for an app id under
 * CrashGuard.
 */
package app.runnables

import android.hardware.SensorEvent

import appevents.AppIdPair
import appevents.EventBatch
import appevents.EventPersistence
import appevents.EventQueue
import com.appsflyer.internal.AFi1gSDK
import crashguard.CrashGuard
import database.QueryLoggingDatabase
import executors.ExecutorSource
import futures.FutureAdapter
import futureutils.FutureUtils

class DispatchTask (
    private val type: Int,
    private val target: Any?,
    private val data: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val driver = target as CameraDriver
                val completer = data as FutureAdapter.Completer

                // The returned update id goes to SessionUpdateResolver with the driver, and that
                // future is propagated into completer on the direct executor, so completion runs
                // on whichever thread finishes the future.
                val updateId = driver.updateSessionConfig()

                FutureUtils.propagate(
                    true,
                    FutureAdapter.getFuture(SessionUpdateResolver(driver, updateId)),
                    completer,
                    ExecutorSource.direct()
                )
            }
            1 -> {
                val database = target as QueryLoggingDatabase
                val query = data as String

                // this branch always fails with a NullPointerException
                throw NullPointerException()
            }
            2 -> AFi1gSDK.a(target as AFi1gSDK, data as SensorEvent)
            else -> {
                val appId = target as AppIdPair
                val events = data as EventBatch

                if (!CrashGuard.isCrashing(EventQueue::class.java)) {
                    try {
                        // Errors while persisting go to CrashGuard instead of escaping run; when
                        // EventQueue is already flagged, nothing is persisted.
                        EventPersistence.persist(appId, events)
                    } catch (e: Throwable) {
                        CrashGuard.handle(EventQueue::class.java, e)
                    }
                }
            }
        }
    }
}
