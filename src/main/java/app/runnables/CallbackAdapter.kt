/*
 * Adapts one untyped data object to several callback interfaces, each method casting it to the
 * type that method needs. The longest path, loadConfigFile, reads a weights file into named
 * tensors, renames them through Model's alias map, builds a Model, and then starts a rule download
 * for each pending task with that model. The other methods clear dropped-log rows in a database,
 * store a newly available native component, attach a future completer to a capture job or surface,
 * and reapply a session's config when it is open. Only attachCompleter reads the type code.
 */
package app.runnables

import android.database.sqlite.SQLiteDatabase
import android.util.Log

import camerabase.IndexedTask
import cameraimpl.SurfaceHandle
import crashguard.CrashGuard
import deferred.DeferredValue
import deferred.ValueProvider
import eventstore.LogEventStore
import futures.FutureAdapter
import imagecapture.CaptureJob
import ml.Model
import ml.ModelRegistry
import ml.Tensor
import ml.WeightsParser
import nativecrash.NativeComponent
import nativecrash.NativeComponentProxy
import sdkinternal.DownloadTask
import textutil.Builders

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays

import org.json.JSONArray
import org.json.JSONObject

class CallbackAdapter (
    private val data: Any?,
    private val type: Int
) : SessionOpener.Listener, CameraStateWatcher.Callback, DeferredValue.Handler,
    DownloadTask.Listener, LogEventStore.Operation, FutureAdapter.Resolver {

    /**
     * The parse and model stages turn failures into null, and a null result at any stage skips
     * everything after it, so a bad file means no downloads start.
     */
    override fun loadConfigFile(file: File) {
        val tasks = data as List<*>

        // file layout: little-endian header length, JSON of tensor shapes, then float data
        val parsed: HashMap<String, Tensor>? = run {
            if (!CrashGuard.isCrashing(WeightsParser::class.java)) {
                try {
                    try {
                        val stream: InputStream = FileInputStream(file)
                        // The size from available() sets the buffer, and readFully fills exactly
                        // that many bytes.
                        val available = stream.available()
                        val dataStream = DataInputStream(stream)
                        val bytes = ByteArray(available)
                        dataStream.readFully(bytes)
                        dataStream.close()

                        if (available >= 4) {
                            val header = ByteBuffer.wrap(bytes, 0, 4)
                            header.order(ByteOrder.LITTLE_ENDIAN)
                            // A header length of 20 means bytes 4 to 23 hold the JSON and tensor
                            // data starts at offset 24.
                            val headerLength = header.int
                            var offset = headerLength + 4

                            // A file shorter than its declared header falls through to null.
                            if (available >= offset) {
                                val json = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                                val names: JSONArray = json.names()
                                val count = names.length()
                                val keys = arrayOfNulls<String>(count)

                                for (i in 0 until count) {
                                    keys[i] = names.getString(i)
                                }

                                if (count > 1) {
                                    // Keys are sorted so tensors are read in name order; the float
                                    // data must be laid out in that same order.
                                    Arrays.sort(keys)
                                }

                                val weights = HashMap<String, Tensor>()

                                for (key in keys) {
                                    if (key == null) {
                                        continue
                                    }

                                    val shapeArray = json.getJSONArray(key)
                                    val dims = shapeArray.length()
                                    val shape = IntArray(dims)
                                    // The element count is the product of the dimensions: shape
                                    // [3, 4] gives 12 floats, or 48 bytes.
                                    var size = 1

                                    for (i in 0 until dims) {
                                        shape[i] = shapeArray.getInt(i)
                                        size *= shape[i]
                                    }

                                    val byteCount = size * 4
                                    val end = offset + byteCount

                                    // A tensor that runs past the end of the file makes the whole
                                    // parse return null, not a partial map.
                                    if (end > available) {
                                        return@run null
                                    }

                                    val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                                    buffer.order(ByteOrder.LITTLE_ENDIAN)
                                    val tensor = Tensor(shape)
                                    // asFloatBuffer keeps the little-endian order set on the
                                    // buffer.
                                    buffer.asFloatBuffer().get(tensor.data, 0, size)
                                    weights[key] = tensor
                                    // Advancing offset makes the next sorted key read the bytes
                                    // right after this tensor.
                                    offset = end
                                }

                                return@run weights
                            }
                        }
                    } catch (e: Exception) {
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(WeightsParser::class.java, e)
                }
            }

            null
        }

        val renamed: HashMap<String, Tensor>? = run {
            if (parsed != null) {
                val result = HashMap<String, Tensor>()

                val aliases: Map<*, *>? = if (!CrashGuard.isCrashing(Model::class.java)) {
                    try {
                        Model.aliases
                    } catch (e: Throwable) {
                        CrashGuard.handle(Model::class.java, e)
                        null
                    }
                } else {
                    null
                }

                // Names found in the alias map are replaced by their mapped value; other names
                // keep their own.
                for ((name, tensor) in parsed) {
                    var key: String = name

                    if (aliases!!.containsKey(name)) {
                        // A name mapped to null aborts renaming and yields null for the whole map.
                        key = (aliases[name] as String?) ?: return@run null
                    }

                    result[key] = tensor
                }

                return@run result
            }

            null
        }

        // Construction errors from Model are caught and leave model null, which skips the
        // downloads.
        val model: Model? = if (renamed != null) {
            try {
                Model(renamed)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        if (model != null) {
            for (task in tasks as List<ModelRegistry.Task>) {
                val fileName = Builders.appendAndBuild(StringBuilder().append(task.useCase).append('_'), task.version, "_rule")
                // Each download gets an IndexedTask with code 2 that carries the task and the
                // shared model.
                val callback = IndexedTask(2, task, model)

                ModelRegistry.Task.download(task.uri, fileName, callback)
            }
        }
    }

    override fun apply(input: Any?): Any? {
        val store = data as LogEventStore
        val database = input as SQLiteDatabase

        // Clears every row of log_event_dropped, then stamps the metrics upload time from the
        // store's clock, both on the database passed in; the result is always null.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time()).execute()

        return null
    }

    override fun onNativeComponentAvailable(provider: ValueProvider) {
        val proxy = data as NativeComponentProxy

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }

        // The provider is read only once this callback reports availability, and the component is
        // stored in the proxy's component holder.
        val component = provider.get() as NativeComponent

        proxy.component.set(component)
    }

    /**
     * Code 2 stores the completer on the capture job; any other code treats data as a surface
     * handle. Each branch returns a descriptive label string.
     */
    override fun attachCompleter(completer: FutureAdapter.Completer): Any? {
        return when (type) {
            2 -> {
                (data as CaptureJob).completer = completer

                "CaptureCompleteFuture"
            }
            else -> {
                val surface = data as SurfaceHandle

                // The write happens inside surface.lock, so it cannot interleave with other code
                // synchronized on that lock.
                synchronized(surface.lock) {
                    surface.terminationCompleter = completer
                }

                "DeferrableSurface-termination($surface)"
            }
        }
    }

    fun resumeIfOpened() {
        val session = data as SessionController

        // The state check and applyConfig run under the session lock, so the state cannot change
        // in between; a session that is not OPENED is left untouched.
        synchronized(session.lock) {
            if (session.state == SessionController.State.OPENED) {
                session.applyConfig(session.config)
            }
        }
    }
}
