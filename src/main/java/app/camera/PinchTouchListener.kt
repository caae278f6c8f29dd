/*
 * Feeds every touch on a view to a scale detector.
 */
package app.camera

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

class PinchTouchListener(val detector: ScaleGestureDetector) :
    View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.performClick()
        detector.onTouchEvent(event)
        // Claims all events so the detector sees the whole gesture.
        return true
    }
}
