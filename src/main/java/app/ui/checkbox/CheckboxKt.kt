/*
 * Draws a Material Switch as the app's checkbox. It is fully controlled: it shows checked and
 * reports toggles through onCheckedChange without keeping any state of its own. When checked it
 * has a white thumb on the theme's primary track, and both tracks are drawn at full alpha.
 */
package app.ui.checkbox

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui2.AppThemeColors

@Composable
fun Checkbox(
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = Color.White,
            checkedTrackColor = AppThemeColors.primary,
            checkedTrackAlpha = 1.0f,
            uncheckedThumbColor = Color(0xFFF1F1F1),
            uncheckedTrackColor = Color(0xFFDCDBBF),
            uncheckedTrackAlpha = 1.0f,
        )
    )
}
