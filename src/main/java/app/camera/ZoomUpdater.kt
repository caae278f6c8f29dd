/*
 * Applies a pinch zoom ratio to the bound camera.
 */
package app.camera

import kotlin.math.roundToInt

class ZoomUpdater(
    val controller: CameraController
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // Rounds to one decimal: 1.26 becomes 12.6, then 13, then 1.3.
        val newZoom = (value * 10).roundToInt() / 10f
        with(controller) {
            // Without a bound camera, neither zoomState nor the camera changes.
            camera?.apply {
                val zoom = newZoom.coerceIn(zoomRange)
                zoomState.value = zoom
                cameraControl.setZoomRatio(zoom)
            }
        }
    }
}
