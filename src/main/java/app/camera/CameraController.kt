/*
 * Sets up CameraX for one screen. bind waits on the main thread for the camera provider, then
 * builds a preview and a full-quality still capture, binds both to a lens under the given
 * lifecycle, and wires pinch zoom and the torch. The results go into public fields that takePhoto
 * and ZoomUpdater read, so both only act once that asynchronous binding has finished.
 */
package app.camera

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ScaleGestureDetector
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.capture.CameraInfo
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.min

// The device's camera as the capture screen's preview drives it (CameraX); stubs/camera stands in for it where the
// device has none.
open class CameraController {
    /**
     * This field and the three below stay null until bind's provider listener has run; camera
     * stays null if binding throws.
     */
    var preview: Preview? = null
    var imageCapture: ImageCapture? = null
    var camera: Camera? = null
    var cameraProvider: ProcessCameraProvider? = null
    val lenFacing = CameraSelector.LENS_FACING_BACK
    /**
     * Capture callbacks run on this single thread, so onSaved after a real capture runs off the
     * main thread.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Holds 1..3 until a bound camera reports its zoom range.
     */
    var zoomRange = 1f..3f
    /**
     * Current zoom ratio, written by bind and by ZoomUpdater.
     */
    val zoomState = MutableStateFlow(1f)

    // Binds the preview and the capture use cases to the back camera (else the front one) once CameraX is up.
    open fun bind(context: Context, lifecycleOwner: LifecycleOwner, previewView: PreviewView, cameraInfo: CameraInfo, torchEnabled: Boolean) {
        val controller = this

        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        fun bindCameraUseCases(cameraProvider: ProcessCameraProvider) {
            // Both use cases get a fixed rotation of 0.
            val rotation = 0

            // Its size becomes the target resolution for the still capture below.
            val previewState = PreviewState.Ready(cameraInfo.previewSize)

            controller.preview = Preview.Builder()
                .apply {
                    setTargetRotation(rotation)
                }.build()

            // The back lens wins when present, then the front; with neither, error throws before
            // anything is bound, and outside the try below.
            val cameraSelector = when {
                cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ->
                    CameraSelector.LENS_FACING_BACK
                cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ->
                    CameraSelector.LENS_FACING_FRONT
                else -> error("Back and front camera are unavailable")
            }.let { lensFacing ->
                CameraSelector.Builder()
                    .requireLensFacing(lensFacing)
                    .build()
            }

            // ImageCapture
            val imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setTargetRotation(rotation)
                .setResolutionSelector(
                    ResolutionSelector.Builder()
                        .setResolutionStrategy(
                            ResolutionStrategy(
                                previewState.size,
                                ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER,
                            )
                        )
                        .build()
                )
                .build()
            // Stored before binding, so takePhoto finds it even if bindToLifecycle throws; its
            // resolution aims at the preview size, else the closest higher, then lower.
            controller.imageCapture = imageCapture

            // Clears use cases from an earlier bind so a repeated call starts fresh.
            cameraProvider.unbindAll()

            try {
                val camera = cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    controller.preview,
                    imageCapture,
                )

                // With no zoom state yet, zoomRange keeps its previous value; a camera reporting 1
                // to 10 gives 1..3, one reporting 1 to 2 gives 1..2.
                camera.cameraInfo.zoomState.value?.run {
                    val min = minZoomRatio
                    val max = min(maxZoomRatio, 3f)
                    controller.zoomRange = min..max
                    controller.zoomState.value = zoomRatio
                }
                controller.camera = camera
                controller.preview?.setSurfaceProvider(previewView.surfaceProvider)
            } catch (e: Exception) {
                // The failure is swallowed, so the gesture and torch setup below still run,
                // without a camera.
                Logger.error("bindCamera failed", e)
            }

            val zoomRatio = ZoomUpdater(controller)
            // The detector copies the zoom bounds now; later changes to zoomRange do not reach it.
            val scaleGestureDetector =
                ScaleGestureDetector(previewView.context, PinchZoomListener(
                    controller.zoomRange.start,
                    controller.zoomRange.endInclusive,
                    zoomRatio
                ))
            previewView.setOnTouchListener(PinchTouchListener(scaleGestureDetector))

            // Does nothing when binding failed and camera is null.
            controller.camera?.cameraControl?.enableTorch(torchEnabled)
        }

        // Runs on the main thread after bind has returned; get does not wait, but throws if the
        // provider failed to load.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            controller.cameraProvider = cameraProvider
            bindCameraUseCases(cameraProvider)
        }, ContextCompat.getMainExecutor(context))
    }

    // Takes a picture into the file; onSaved runs once the camera is done with it (saved or not).
    open fun takePhoto(file: File, onSaved: () -> Unit) {
        val capture = imageCapture
        if (capture == null) {
            // not bound to a camera: nothing is taken, and the screen hears so once this call has returned
            Handler(Looper.getMainLooper()).post(onSaved)
            return
        }
        // The file path is the only output option.
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), executor, CaptureCallback(onSaved))
    }
}
