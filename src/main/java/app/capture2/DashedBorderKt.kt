/*
 * Shows the corner-bracket frame as an empty Box, drawing the brackets behind it in the given
 * color. The Box's size comes only from the modifier and the incoming constraints.
 */
package app.capture2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
public fun DashedBorder(
    modifier: Modifier = Modifier,
    dashSize: Dp = 3.dp,
    gapSize: Dp = 30.dp,
    strokeWidth: Dp = 30.dp,
    color: Color = Color.White
) {
    Box(
        modifier = modifier.drawWithCache {
            // The drawer is built inside the cache block, so one instance serves repeated draws
            // until the cache is rebuilt, for example when the size changes.
            onDrawBehind(DashedBorderDrawer(dashSize, gapSize, strokeWidth, color))
        }
    ) {}
}
