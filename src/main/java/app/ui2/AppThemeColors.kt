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
    // the results: the screen's background, the multiple-results tip, links in texts, page titles, icons; the attention
    // sheet's text and button
    val background = Color(0xFFF7F3ED)
    val highlight = Color(0xFFFFE082)
    val onHighlight = Color(0xFF2E2F1F)
    val link = Color(0xFF6E7626)
    val titleText = Color(0xFF2E2F1F)
    val iconTint = Color(0xFF746B50)
    val blackPure = Color(0xFF000000)
    val cyan = Color(0xFF3FA7A3)

    // collections: the titles of the tab and of the empty collection, the "new collection" and "add mushroom"
    // buttons, the bottom sheets
    val titleColor = Color(0xFF2E2F1F)
    val actionButtonColor = Color(0xFF895327)
    val sheetBackground = Color(0xFFF0EED0)

    val colors: Colors = lightColors(
        primary = primary,
        secondary = secondary,
        error = error,
        onBackground = textPrimary,
        onSurface = textPrimary,
    )
}
