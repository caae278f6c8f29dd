/*
 * Turns pinch scale steps into a clamped zoom ratio and passes each one to a ZoomUpdater.
 */
package app.camera

import android.view.ScaleGestureDetector
import kotlin.math.max
import kotlin.math.min

class PinchZoomListener(
    val minZoom: Float,
    val maxZoom: Float,
    val scaleCallback: ZoomUpdater
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    /**
     * Starts at 0, so the first step gives 0, which the max below lifts to minZoom; later steps
     * multiply the last clamped value.
     */
    var currentZoom = 0f
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        currentZoom *= detector.scaleFactor
        currentZoom = min(currentZoom, maxZoom)
        currentZoom = max(minZoom, currentZoom)
        return scaleCallback(currentZoom).let { true }
    }
}
