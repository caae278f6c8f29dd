package app.capture2

import android.view.ScaleGestureDetector
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.camera.CameraController
import app.camera.PinchTouchListener
import app.camera.PinchZoomListener
import app.camera.ZoomUpdater
import app.capture.CameraAction
import app.capture.CameraInfo
import app.capture.CaptureState
import app.camera.PreviewState
import app.logging.Logger
import kotlin.math.min

@Composable
fun CameraPreview(
    modifier: Modifier = Modifier,
    cameraInfo: CameraInfo,
    captureState: CaptureState,
    torchEnabled: Boolean,
    onAction: (CameraAction) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val previewView = remember { PreviewView(context) }

    val cameraController = remember {
        val controller = CameraController()

        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        fun bindCameraUseCases(cameraProvider: ProcessCameraProvider) {
            val rotation = 0

            val previewState = PreviewState.Ready(cameraInfo.size)

            controller.preview = Preview.Builder()
                .apply {
                    setTargetRotation(rotation)
                }.build()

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
            controller.imageCapture = imageCapture

            cameraProvider.unbindAll()

            try {
                val camera = cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    controller.preview,
                    imageCapture,
                )

                camera.cameraInfo.zoomState.value?.run {
                    val min = minZoomRatio
                    val max = min(maxZoomRatio, 3f)
                    controller.zoomRange = min..max
                    controller.zoomState.value = zoomRatio
                }
                controller.camera = camera
                controller.preview?.setSurfaceProvider(previewView.surfaceProvider)
            } catch (e: Exception) {
                Logger.error("bindCamera failed", e)
            }

            val zoomRatio = ZoomUpdater(controller)
            val scaleGestureDetector =
                ScaleGestureDetector(previewView.context, PinchZoomListener(
                    controller.zoomRange.start,
                    controller.zoomRange.endInclusive,
                    zoomRatio
                ))
            previewView.setOnTouchListener(PinchTouchListener(scaleGestureDetector))

            controller.camera?.cameraControl?.enableTorch(torchEnabled)
        }

        cameraProviderFuture.addListener({
            bindCameraUseCases(cameraProviderFuture.get())
        }, ContextCompat.getMainExecutor(context))

        controller
    }

    AndroidView(
        factory = { context ->
            previewView
        },
        modifier = modifier
            .fillMaxSize(),
    )

    DisposableEffect(cameraController) {
        CameraDisposable(cameraController)
    }

    LaunchedEffect(torchEnabled, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            cameraController.camera?.cameraControl?.enableTorch(torchEnabled)
        }
    }

    LaunchedEffect(captureState) {
        if (captureState !is CaptureState.CapturePhoto) return@LaunchedEffect

        val file = captureState.file
        cameraController.takePhoto(file) {
            onAction(CameraAction.Saved(file))
        }

        onAction(CameraAction.Captured)
    }
}
