package app.ui2

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color

// The app's colours, and the Material colour set of its theme (ThemeContainer).
object AppThemeColors {
    val primary = Color(0xFF6E7626)
    val secondary = Color(0xFFFE7A1E)
    val error = Color(0xFFE5484D)
    val textPrimary = Color(0xFF2E2F1F)
    val textSecondary = Color(0x99000000)

    val colors: Colors = lightColors(
        primary = primary,
        secondary = secondary,
        error = error,
        onBackground = textPrimary,
        onSurface = textPrimary,
    )
}
