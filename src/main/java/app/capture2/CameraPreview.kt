/*
 * Shows a CameraX preview inside Compose and drives the injected CameraController from UI state.
 * The controller is bound once to a remembered PreviewView. Torch changes are pushed to it while
 * the lifecycle is started. A CapturePhoto state triggers a photo, and its progress is reported
 * through onAction.
 */
package app.capture2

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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.camera.CameraController
import app.capture.CameraAction
import app.capture.CameraInfo
import app.capture.CaptureState
import org.koin.compose.koinInject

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

    val controller: CameraController = koinInject()

    // remember has no keys, so bind runs only on first composition; later cameraInfo or
    // torchEnabled values are not passed to bind.
    val cameraController = remember {
        controller.bind(context, lifecycleOwner, previewView, cameraInfo, torchEnabled)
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

    // A new torchEnabled restarts this effect; camera may still be null, which skips the call
    // until the next STARTED.
    LaunchedEffect(torchEnabled, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            cameraController.camera?.cameraControl?.enableTorch(torchEnabled)
        }
    }

    // Keyed on captureState, so each new CapturePhoto value starts one capture and other states
    // return at once.
    LaunchedEffect(captureState) {
        if (captureState !is CaptureState.CapturePhoto) return@LaunchedEffect

        val file = captureState.file
        cameraController.takePhoto(file) {
            onAction(CameraAction.ImageProcessing(file.path))
        }

        // Sent right after takePhoto returns, without waiting for its callback.
        onAction(CameraAction.Captured)
    }
}
