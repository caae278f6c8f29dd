/*
 * A full-screen loading overlay: a centred progress indicator on an optionally dimmed backdrop
 * that swallows taps. It is drawn only while isVisible is true.
 */
package app.ui.loader

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui2.AppThemeColors

// A progress indicator over the screen; the dimmed background takes the taps while it shows.
@Composable
fun LoaderScreen(
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    alpha: Float = 0.4f,
    showBackground: Boolean = true,
) {
    // Returning early draws nothing, so the content underneath receives taps again.
    if (!isVisible) return
    // The clickable has no indication and an empty handler, so it consumes clicks without a
    // ripple. It applies even when showBackground is false, so a transparent overlay still blocks
    // input.
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(if (showBackground) Modifier.background(Color.Black.copy(alpha = alpha)) else Modifier)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = AppThemeColors.primary)
    }
}
