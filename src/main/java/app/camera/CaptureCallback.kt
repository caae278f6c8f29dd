/*
 * Turns CameraX's save outcome into a single onDone call, logging failures first.
 */
package app.camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import logging.Logger

class CaptureCallback(
    val onDone: () -> Unit
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) = onDone()

    override fun onError(exception: ImageCaptureException) {
        Logger.error("CaptureCallback.onError", exception)
        // Success and failure both end in onDone, so the caller cannot tell them apart.
        onDone()
    }
}
