/*
 * Runs one of several deferred actions. The constructor's type code picks a branch, and target and
 * data are cast to whatever that branch expects, so a caller must pair each code with matching
 * argument types or run() throws ClassCastException. The branches deliver camera capture results
 * to watchers, attach a completer, hand a captured image to an in-memory callback, post an install
 * ping once per application, record an event query, and pass an event to the handler held as a map
 * entry's key.
 */
package app.runnables

import android.content.Context
import android.content.SharedPreferences
import android.hardware.camera2.TotalCaptureResult

import appevents.EventLogger
import camerabase.CapturedImage
import camerasession.SessionTracker
import capture.CaptureTracker
import com.appsflyer.internal.AFi1kSDK
import crashguard.CrashGuard
import eventsuggest.EventPredictor
import app.event.Event
import events.EventHandler
import futures.FutureAdapter
import imagecapture.PhotoRequest
import sdk.ApiRequest
import sdk.Sdk
import sdk.SdkException
import sdkinternal.EventPayloads
import sdkutil.AttributionIds

import java.util.Objects

import org.json.JSONException
import org.json.JSONObject

/**
 * type selects the branch in run(), and any value outside 0 to 6 falls through to the map-entry
 * branch.
 */
class BatchTask (
    private val type: Int,
    private val target: Any?,
    private val data: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val dispatcher = target as CameraDriver.ResultDispatcher

                val result = data as TotalCaptureResult

                // Watchers whose onCaptureResult returns true are collected here and removed only
                // after the loop, so the listener collection is not modified while it is being
                // iterated.
                val removedToNotify: MutableSet<CameraDriver.ResultWatcher> = HashSet()

                val watchers = dispatcher.listeners

                for (watcher in watchers) {
                    if (watcher.onCaptureResult(result)) {
                        removedToNotify.add(watcher)
                    }
                }

                if (!removedToNotify.isEmpty()) {
                    watchers.removeAll(removedToNotify)
                }
            }
            1 -> {
                val callback = target as SessionTracker.Callback

                // this branch always fails with a NullPointerException
                throw NullPointerException()
            }
            2 -> (target as CaptureTracker).attach(data as FutureAdapter.Completer)
            3 -> {
                val request = target as PhotoRequest

                val image = data as CapturedImage

                request.fileOptions()

                // A request with no in-memory callback fails here with IllegalStateException, and
                // the image is never delivered.
                if (request.inMemoryCallback() == null) {
                    throw IllegalStateException("One and only one callback is allowed.")
                }

                val callback = request.inMemoryCallback()
                Objects.requireNonNull(callback)
                callback.onImage(image)
            }
            4 -> AFi1kSDK.d(target as AFi1kSDK, data as Runnable)
            5 -> {
                val context = target as Context

                val applicationId = data as String

                // The whole branch is skipped while CrashGuard.isCrashing reports true for Sdk.
                if (!CrashGuard.isCrashing(Sdk)) {
                    try {
                        try {
                            val identifiers = AttributionIds.from(context)
                            val preferences: SharedPreferences =
                                context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                            // The stored time is kept per application: applicationId "123" gives
                            // the key "ping123" and the POST path "123/activities", and the
                            // default 0L means no ping has been stored yet.
                            val pingKey = "ping$applicationId"
                            val lastPing = preferences.getLong(pingKey, 0L)

                            val payload: JSONObject = try {
                                EventPayloads.build(
                                    EventPayloads.ActivityType.MOBILE_INSTALL_EVENT,
                                    identifiers,
                                    EventLogger.anonymousDeviceId(context),
                                    Sdk.isEventUsageLimited(context),
                                    context
                                )
                            } catch (e: JSONException) {
                                // The wrapped SdkException is then caught and discarded by the
                                // enclosing catch of Exception.
                                throw SdkException("An error occurred while publishing install.", e)
                            }

                            val path = String.format("%s/activities", applicationId)
                            // Because && short-circuits, the request is executed only when no ping
                            // time is stored, so once a timestamp exists later runs build the
                            // payload but send nothing.
                            val request = ApiRequest.newPost(null, path, payload, null)

                            // the first successful install ping is remembered
                            if (lastPing == 0L && request.executeAndWait().error == null) {
                                val editor = preferences.edit()
                                editor.putLong(pingKey, System.currentTimeMillis())
                                editor.apply()
                            }
                        } catch (e: Exception) {
                            // failures while publishing the install are ignored
                        }
                    } catch (e: Throwable) {
                        // Only Throwables that are not Exceptions, such as Errors, reach this
                        // handler, since the inner catch absorbs every Exception.
                        CrashGuard.handle(Sdk, e)
                    }
                }
            }
            6 -> {
                val queriedEvent = target as String

                val buttonText = data as String

                // An empty float array is passed along with the queried event name and the button
                // text.
                EventPredictor.record(queriedEvent, buttonText, FloatArray(0))
            }
            else -> {
                // In this default branch the handler is the entry's key, and the entry's value is
                // not used.
                val entry = target as Map.Entry<*, *>
                val event = data as Event

                (entry.key as EventHandler).handle(event)
            }
        }
    }
}
