package app.ui.notice

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

// A linear gradient behind the content, along the angle (degrees, counter-clockwise from the x axis, as in CSS
// with y pointing up), its colour stops spread over the diagonal the angle crosses.
fun Modifier.gradientBackground(angle: Float, colorStops: List<Pair<Float, Color>>): Modifier = drawBehind {
    val radians = Math.toRadians(angle.toDouble())
    val dx = cos(radians).toFloat()
    val dy = -sin(radians).toFloat()
    val half = (abs(size.width * dx) + abs(size.height * dy)) / 2f
    val start = Offset(center.x - dx * half, center.y - dy * half)
    val end = Offset(center.x + dx * half, center.y + dy * half)
    drawRect(Brush.linearGradient(*colorStops.toTypedArray(), start = start, end = end))
}
