/*
 * Exposes Analytics to Compose through a static composition local that falls back to
 * DefaultValue().
 */
package di2

import androidx.compose.runtime.staticCompositionLocalOf

val LocalAnalytics = staticCompositionLocalOf<Analytics> {
        DefaultValue()
}
