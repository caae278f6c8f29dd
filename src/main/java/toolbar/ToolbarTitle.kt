/*
 * Draws a toolbar title in the app's primary text colour at 22sp medium weight, kept to one line
 * and cut with an ellipsis when too long.
 */
package toolbar

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.ui2.AppThemeColors

// The title of a screen's toolbar, on one line.
@Composable
fun ToolbarTitle(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        color = AppThemeColors.textPrimary,
        fontSize = 22.sp,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
