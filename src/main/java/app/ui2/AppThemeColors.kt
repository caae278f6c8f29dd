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
    // the Home tab's "identify a mushroom" button
    val buttonBackground = Color(0xFF6E7626)

    // account screens: the text of the rows that act (delete account, sign in), the settings' section titles, the
    // premium badge
    val buttonText = Color(0xFF232126)
    val sectionTitle = Color(0xFF7A7452)
    val badgeText = Color(0xFF564D2D)
    // cards (search results, popular groups), their captions, the matched part of a name
    val cardSurface = Color(0xFFFFFBF2)
    val captionText = Color(0xFF2E2F1F)
    val accentColor = Color(0xFF7F8832)
    // the background of chips (the probability of an identification result)
    val chipBackground = Color(0xFFFFFFFF)

    val colors: Colors = lightColors(
        primary = primary,
        secondary = secondary,
        error = error,
        onBackground = textPrimary,
        onSurface = textPrimary,
    )
}
