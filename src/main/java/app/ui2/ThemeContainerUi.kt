/*
 * Wraps content in MaterialTheme with the app's colours, a shared shape set, and typography that
 * sets only the button text style.
 */
package app.ui2

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ThemeContainer {

    /**
     * Small, medium and large shapes, in that order: fully round, then corners rounded by 20 and
     * 32 percent.
     */
    @JvmField
    val defaultTheme = Shapes(CircleShape, RoundedCornerShape(20), RoundedCornerShape(32))

    @Composable
    fun Content(content: @Composable () -> Unit) {
        val colors = AppThemeColors.colors
        // Every other Typography style keeps Material's defaults.
        val buttonStyle = TextStyle(fontSize = 14.sp, lineHeight = 16.sp, fontWeight = FontWeight.SemiBold)
        MaterialTheme(
            colors = colors,
            typography = Typography(button = buttonStyle),
            shapes = defaultTheme,
            content = content,
        )
    }

}
