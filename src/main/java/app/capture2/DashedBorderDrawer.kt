/*
 * Converts the dp settings to pixels and paints four corner brackets into the DrawScope it is
 * invoked with. Each bracket is a quarter-circle arc with a short straight leg on each end.
 * Implementing Function1<DrawScope, Unit> lets an instance be passed straight to onDrawBehind, as
 * DashedBorder does. dashSize sets the thickness of every line and arc, gapSize sets the arc
 * radius, and strokeWidth sets the length of each straight leg. All positions are recomputed from
 * size on each call, so the only state is the constructor values.
 */
package app.capture2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

// Draws a rounded bracket at each of the four corners of the drawing area
class DashedBorderDrawer(
    val dashSize: Dp,
    val gapSize: Dp,
    val strokeWidth: Dp,
    val color: Color
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val dashPx: Float = dashSize.toPx()
            val gapPx: Float = gapSize.toPx()
            val strokeWidthPx: Float = strokeWidth.toPx()

            val width: Float = size.width
            val height: Float = size.height

            // Half the line width, so the lines stay inside the bounds
            val radius: Float = dashPx / 2

            // Side of the square bounding each arc, so the arc radius equals gapPx; for example,
            // gapPx 60 gives a 120px square.
            val arcSize: Float = gapPx * 2

            // Top-left corner
            drawLine(
                color = color,
                start = Offset(radius, radius + gapPx + strokeWidthPx),
                end = Offset(radius, radius + gapPx - 1f),
                strokeWidth = dashPx
            )
            // Compose measures angles clockwise from the right, so 180 to 270 runs from the left
            // point to the top point of the square.
            drawArc(
                color = color,
                startAngle = 180f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(radius, radius),
                size = Size(arcSize, arcSize),
                alpha = 1.0f,
                style = Stroke(width = dashPx)
            )
            // The x where the top-left arc ends. The leg starts 1px inside it and extends
            // strokeWidthPx outward.
            val innerStart: Float = radius + gapPx
            val lineStart: Float = innerStart - 1f
            val lineEnd: Float = innerStart + strokeWidthPx
            drawLine(
                color = color,
                start = Offset(lineStart, radius),
                end = Offset(lineEnd, radius),
                strokeWidth = dashPx
            )

            // Top-right corner
            val right: Float = width - radius
            // Mirrors the left-side values across the width. For example, width 300, radius 3,
            // gapPx 60 and strokeWidthPx 60 give right 297, rightInner 237, leg 177 to 238.
            val rightInner: Float = right - gapPx
            val rightLineStart: Float = rightInner - strokeWidthPx
            val rightLineEnd: Float = rightInner + 1f
            drawLine(
                color = color,
                start = Offset(rightLineStart, radius),
                end = Offset(rightLineEnd, radius),
                strokeWidth = dashPx
            )
            // Places the square so that its right edge lies on x = right.
            val rightArcLeft: Float = right - arcSize
            drawArc(
                color = color,
                startAngle = 270f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(rightArcLeft, radius),
                size = Size(arcSize, arcSize),
                alpha = 1.0f,
                style = Stroke(width = dashPx)
            )
            // The top-to-bottom offsets match the left-to-right ones, so the left-side values also
            // serve as y values for this vertical leg.
            drawLine(
                color = color,
                start = Offset(right, lineStart),
                end = Offset(right, lineEnd),
                strokeWidth = dashPx
            )

            // Bottom-right corner
            val bottom: Float = height - radius
            // The same mirroring applied across the height, so bottom corners use bottomInner as
            // the arc's end.
            val bottomInner: Float = bottom - gapPx
            val bottomLineStart: Float = bottomInner - strokeWidthPx
            val bottomLineEnd: Float = bottomInner + 1f
            drawLine(
                color = color,
                start = Offset(right, bottomLineStart),
                end = Offset(right, bottomLineEnd),
                strokeWidth = dashPx
            )
            val bottomArcTop: Float = bottom - arcSize
            // Angles 0 to 90 run from the right point to the bottom point, giving the bottom-right
            // quarter.
            drawArc(
                color = color,
                startAngle = 0f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(rightArcLeft, bottomArcTop),
                size = Size(arcSize, arcSize),
                alpha = 1.0f,
                style = Stroke(width = dashPx)
            )
            // The start and end are swapped compared with the top edge, which does not change the
            // line that is drawn.
            drawLine(
                color = color,
                start = Offset(rightLineEnd, bottom),
                end = Offset(rightLineStart, bottom),
                strokeWidth = dashPx
            )

            // Bottom-left corner
            drawLine(
                color = color,
                start = Offset(lineEnd, bottom),
                end = Offset(lineStart, bottom),
                strokeWidth = dashPx
            )
            // Angles 90 to 180 run from the bottom point to the left point, closing the
            // bottom-left bracket.
            drawArc(
                color = color,
                startAngle = 90f,
                sweepAngle = 90f,
                useCenter = false,
                topLeft = Offset(radius, bottomArcTop),
                size = Size(arcSize, arcSize),
                alpha = 1.0f,
                style = Stroke(width = dashPx)
            )
            drawLine(
                color = color,
                start = Offset(radius, bottomLineEnd),
                end = Offset(radius, bottomLineStart),
                strokeWidth = dashPx
            )
        }
    }
}
