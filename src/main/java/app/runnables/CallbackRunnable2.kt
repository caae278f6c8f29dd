/*
 * Runs one deferred action chosen by kind, with first and second cast to what that branch expects,
 * so a mismatched pairing throws ClassCastException. The actions attach use cases to a camera,
 * release a texture view's surface request, forward to a fragment helper, notify table observers,
 * refresh a token and write a string to shared preferences. The last branch checks a crash shield
 * before running and routes any throwable to it, so its failures don't leave run.
 */
package app.runnables

import android.content.SharedPreferences

import androidx.room.`f_2$a`
import androidx.room.`f_2$b`

import cameracore.SurfaceRequest
import cameraview.SurfaceReleaseListener
import cameraview.TextureViewImplementation
import crashshield.CrashShieldHandler
import graph.TokenRefresher
import support.ValueChecks
import tasks.TaskHandler
import userdata.UserDataStore

import java.util.Arrays

class CallbackRunnable2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    /**
     * Any kind other than 0 to 5 runs the final preferences branch.
     */
    override fun run() {
        when (kind) {
            
            0 -> { 
                val camera = first as CameraImpl
                val list = second as List<*>
                val control = camera.cameraControl
                try {
                    camera.attachUseCases(list)
                } finally {
                    // The finally lowers the control's use count whether or not attaching throws.
                    control.decrementUseCount()
                }
            }
            
            1 -> { 
                // Checks the entry type, then always fails.
                first as TaskHandler.Entry
                throw NullPointerException()
            }
            
            2 -> { 
                val implementation = first as TextureViewImplementation
                val request = second as SurfaceRequest
                val current = implementation.surfaceRequest
                // The stored request and release future are cleared only when the stored request
                // is this very instance, compared by identity, so a newer request set since then
                // is left in place.
                if (current != null && current === request) {
                    implementation.surfaceRequest = null
                    implementation.releaseFuture = null
                }
                val listener = implementation.onSurfaceNotInUseListener
                // The not-in-use listener fires at most once and is cleared afterwards, whether or
                // not the request matched.
                if (listener != null) {
                    (listener as SurfaceReleaseListener).onSurfaceNotInUse()
                    implementation.onSurfaceNotInUseListener = null
                }
            }
            
            3 -> { 
                // Only forwards both arguments, cast, to the static helper.
                androidx.fragment.app.W_2.a(
                    first as androidx.fragment.app.W_2,
                    second as androidx.fragment.app.W_2.a_2
                )
            }
            
            4 -> { 
                val client = first as androidx.room.f_2
                val tables = second as Array<String>
                val flag = `f_2$b`.b
                val tracker = client.b
                // The table array is copied once before locking, and every notified entry receives
                // that same copy rather than the caller's array.
                val tableNames = Arrays.copyOf(tables, tables.size)
                // The entries are walked while holding the monitor of the collection being
                // iterated.
                synchronized(tracker.j) {
                    val iterator = tracker.j.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val key = entry.key
                        val value = entry.value
                        // Remote observers are skipped.
                        if (key !is `f_2$a`) {
                            value.b(tableNames)
                        }
                    }
                }
            }
            
            5 -> { 
                val refresher = first as TokenRefresher
                // verify runs before the refresh, so if it throws, refresh is not called.
                ValueChecks.verify(second)
                refresher.refresh()
            }
            
            else -> { 
                val key = first as String
                val value = second as String
                val store = UserDataStore
                if (!CrashShieldHandler.isObjectCrashing(UserDataStore::class.java)) {
                    try {
                        // The store is set up lazily on the first write that finds it
                        // uninitialized.
                        if (!UserDataStore.initialized.get()) {
                            store.initStore()
                        }
                        val sharedPreferences: SharedPreferences = UserDataStore.sharedPreferences
                        // apply() updates the in-memory preferences at once but writes to disk
                        // asynchronously, so the value may not be on disk when run returns.
                        sharedPreferences.edit().putString(key, value).apply()
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(UserDataStore::class.java, th)
                    }
                }
            }
        }
    }
}
