/*
 * Runs one of six actions by type code, casting the two untyped constructor arguments to the types
 * each branch needs. The actions report capture completion, deliver a surface result, forward a
 * surface request to a preview host's provider, pass a runnable along, upload a view tree only
 * when its digest changed, or run a callable into a settable task.
 */
package app.runnables

import android.view.Surface

import camerabase.PendingSurface
import camerabase.SurfaceResult
import cameraimpl.CaptureListener
import cameraimpl.CaptureOutcome
import com.appsflyer.internal.AFi1kSDK
import consumers.ResultListener
import crashguard.CrashGuard
import indexing.ViewTreeIndexer
import preview.PreviewHost
import sdk.Sdk
import sdk.SessionToken
import sdkutil.SdkUtils
import tasks.SettableTask

import java.util.concurrent.Callable

class MultiTask (
    private val type: Int,
    private val target: Any?,
    private val data: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> (target as CaptureListener).onCompleted(data as CaptureOutcome)
            1 -> {
                val listener = target as ResultListener
                val surface = data as Surface

                listener.onResult(SurfaceResult(3, surface))
            }
            2 -> {
                val handler = target as PreviewHost.RequestHandler
                val request = data as PendingSurface

                handler.host.surfaceProvider.onSurfaceRequested(request)
            }
            3 -> AFi1kSDK.c(target as AFi1kSDK, data as Runnable)
            4 -> {
                val tree = target as String
                val indexer = data as ViewTreeIndexer

                if (!CrashGuard.isCrashing(ViewTreeIndexer::class.java)) {
                    try {
                        // An MD5 digest of the tree's UTF-8 bytes is compared with the indexer's
                        // previous digest.
                        val digest = SdkUtils.hashWithAlgorithm("MD5", tree.toByteArray(Charsets.UTF_8))
                        val token = SessionToken.current()

                        // only send the tree when it differs from the last one sent
                        if (digest == null || digest != indexer.previousDigest) {
                            indexer.sendRequest(ViewTreeIndexer.buildRequest(tree, token, Sdk.applicationId()), digest)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(ViewTreeIndexer::class.java, e)
                    }
                }
            }
            else -> {
                val callable = target as Callable<*>
                val callback = data as SettableTask.Callback

                try {
                    // A successful result becomes the task's value. Unlike ActionTask's fallback
                    // branch, an exception is stored on the task and not rethrown, so run returns
                    // normally.
                    val result = callable.call()
                    (callback as SettableTask.Forwarder).task.set(result)
                } catch (e: Exception) {
                    (callback as SettableTask.Forwarder).task.setException(e)
                }
            }
        }
    }
}
