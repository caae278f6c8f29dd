/*
 * Runnable whose fields are typed Any? and cast by kind. Kind 0 waits on a provider future and
 * stores the result on the controller before invoking the given function. Other kinds pass the
 * call's this$0 and a throwable to d_2's onFailure.
 */
package app.camera

import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import ve.d_2
import ve.h_2

// Kind 0 hands the resolved camera provider to the controller and the listener;
// any other kind forwards a failure to a callback.
class CameraTask(
    val subject: Any?,
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // A wrong type in any field throws ClassCastException here.
                val cameraProviderFuture = subject as ListenableFuture<*>
                val cameraController = target as CameraController
                @Suppress("UNCHECKED_CAST")
                val onProviderAvailable = argument as (ProcessCameraProvider) -> Unit
                // get blocks until the future completes; a null result fails at the !! below,
                // after the null was already stored.
                val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider?
                cameraController.cameraProvider = cameraProvider
                onProviderAvailable(cameraProvider!!)
            }
            else -> {
                val call = subject as h_2.a_2.a
                @Suppress("UNCHECKED_CAST")
                val callback = target as d_2<Any?>
                val error = argument as Throwable
                callback.onFailure(call.`this$0`, error)
            }
        }
    }
}
