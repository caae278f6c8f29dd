/*
 * Shrinks the font after each layout that overflows and lays the text out again, until it fits or
 * reaches minFontSize. The line height scales with the current size.
 */
package app.ui.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

// A text that starts at maxFontSize and shrinks by stepSize, down to minFontSize, until it fits in maxLines.
@Composable
fun AutoResizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    stepSize: TextUnit,
    minFontSize: TextUnit,
    maxFontSize: TextUnit,
    maxLines: Int,
    lineHeightRatio: Float,
) {
    // The size is remembered per text and maxFontSize, so new text starts again at the maximum
    // instead of at the shrunken size.
    var fontSize by remember(text, maxFontSize) { mutableStateOf(maxFontSize) }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        lineHeight = fontSize * lineHeightRatio,
        maxLines = maxLines,
        onTextLayout = { layout ->
            if (layout.hasVisualOverflow && fontSize.value > minFontSize.value) {
                // Each overflow lowers the size by stepSize, clamped at the minimum. For example,
                // with max 24sp, step 4sp and min 14sp, the sizes go 24, 20, 16, 14, then stop at
                // 14 even if the text still overflows.
                fontSize = (fontSize.value - stepSize.value).coerceAtLeast(minFontSize.value).sp
            }
        },
    )
}
