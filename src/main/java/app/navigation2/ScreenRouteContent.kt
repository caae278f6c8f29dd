/*
 * Builds the content for a navigation destination: it ignores the back stack entry and shows
 * GalleryScreen with the given navigator and gallery arguments.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.gallery.GalleryArgs
import app.gallery.ui.GalleryScreen

fun screenRouteContent(
    navigator: NavController,
): @Composable AnimatedContentScope.(NavBackStackEntry, GalleryArgs) -> Unit = { _, args ->
    GalleryScreen.Content(navigator, args)
}
