/*
 * Draws a row of pill-shaped page dots whose widths and colours follow the pager's scroll
 * position. The canvas reads currentPage and currentPageOffsetFraction while drawing. On each
 * frame it lays the dots out left to right, widens the current one and blends each dot's colour
 * from the fixed inactive tone toward the theme colour in step with its extra width.
 */
package app.pager

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp
import app.ui2.AppThemeColors

@Composable
fun PagerIndicator(modifier: Modifier = Modifier, pagerState: PagerState) {
    val pageCount = pagerState.pageCount
    val spacing = 8.dp
    val dotSize = 7.dp
    val activeColor = AppThemeColors.onHighlight
    val inactiveColor = Color(0xFFDDDAC0)
    Box(modifier = modifier.background(Color.White, CircleShape)) {
        Box(modifier = Modifier.padding(horizontal = spacing, vertical = 10.dp)) {
            // With no pages, gaps stays 0 rather than -1, so the canvas width never goes negative;
            // it still reserves room for one active dot.
            val gaps = (pageCount - 1).coerceAtLeast(0)
            // Room for every gap, every dot and the extra width of the active dot
            Canvas(
                modifier = Modifier
                    .width(spacing * gaps + (dotSize * gaps + dotSize * 2.5f))
                    .height(dotSize)
            ) {
                val spacingPx = spacing.toPx()
                val dotWidth = dotSize.toPx()
                val dotHeight = dotSize.toPx()
                val activeWidth = dotWidth * 2.5f
                val centerY = center.y
                var x = 0f
                for (index in 0 until pageCount) {
                    val position = pagerState.currentPage + pagerState.currentPageOffsetFraction
                    val current = position.toInt()
                    val extraWidth = activeWidth - dotWidth
                    // position % 1 keeps only the scroll fraction. Example: position 1.4 gives
                    // current 1 and shift 0.4 × 10.5dp = 4.2dp, so dot 1 is 13.3dp wide and dot 2
                    // is 11.2dp; together they still take one active plus one normal dot, 24.5dp.
                    val shift = position % 1 * extraWidth
                    // The current dot shrinks while the next one grows as the pager scrolls
                    val width = when {
                        index == current -> activeWidth - shift
                        index - 1 == current -> dotWidth + shift
                        // Once position runs past the last page, the first dot takes the growing
                        // share, since no dot exists beyond the end.
                        index == 0 && position > pageCount - 1 -> dotWidth + shift
                        else -> dotWidth
                    }
                    val radius = dotHeight / 2
                    // fraction is 0 for a normal dot and 1 for a fully active one; dot 1 in the
                    // example above gets 6.3 / 10.5 = 0.6 of the way to activeColor.
                    val fraction = (width - dotWidth) / extraWidth
                    val color = lerp(inactiveColor, activeColor, fraction)
                    val rect = RoundRect(
                        x,
                        centerY - radius,
                        x + width,
                        centerY + radius,
                        CornerRadius(radius, radius)
                    )
                    val path = Path().apply { addRoundRect(rect) }
                    drawPath(path, color)
                    // Widths vary per dot, so x accumulates each drawn width plus one gap instead
                    // of being derived from the index.
                    x += width + spacingPx
                }
            }
        }
    }
}
