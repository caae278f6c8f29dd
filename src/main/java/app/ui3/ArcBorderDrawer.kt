/*
 * Strokes a thin white border along the bottom edge of the drawing area, matching a shape with 32
 * dp rounded bottom corners. One shared instance serves as a draw-behind callback. Every call
 * recomputes pixel sizes from the current DrawScope's density and size.
 */
package app.ui3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// Draws the lower outline: a quarter arc at each bottom corner joined by a straight line.
class ArcBorderDrawer : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        val stroke = with(drawScope) { 1.dp.toPx() }
        val arcRadius = with(drawScope) { 32.dp.toPx() }
        val color = Color.White
        val size = drawScope.size
        val width = size.width
        val height = size.height
        val halfStroke = stroke / 2f
        val diameter = arcRadius * 2f

        // The arc's box ends half a stroke above the bottom, so the stroke stays inside the area.
        // The sweep from 90 to 180 degrees traces the bottom-left quarter.
        drawScope.drawArc(
            color, 90f, 90f, false, Offset(-halfStroke, height - halfStroke - diameter),
            Size(diameter, diameter), 1f,
            Stroke(stroke)
        )

        // Drawn at the arcs' lowest y, and it starts and ends slightly beyond the points where
        // each arc meets the bottom, so the joins overlap instead of leaving gaps.
        drawScope.drawLine(
            color,
            Offset(arcRadius - stroke, height - halfStroke),
            Offset(width - arcRadius + stroke, height - halfStroke),
            stroke
        )

        // Mirror of the left arc: the box's right edge sits half a stroke past the width, and the
        // sweep from 0 to 90 degrees traces the bottom-right quarter.
        drawScope.drawArc(
            color, 0f, 90f, false,
            Offset(width + halfStroke - diameter, height - halfStroke - diameter),
            Size(diameter, diameter), 1f,
            Stroke(stroke)
        )
    }

    companion object {
        val instance = ArcBorderDrawer()
    }
}
