package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate

// Adds the screen of a route template to the graph; the screen gets the arguments parsed from its entry.
fun <T : NavArgs> NavGraphBuilder.composable(
    template: RouteTemplate<T>,
    content: @Composable AnimatedContentScope.(entry: NavBackStackEntry, args: T) -> Unit,
) {
    composable(template.routePattern(), template.navArguments) { entry ->
        content(entry, template.parseArgs(entry.arguments ?: android.os.Bundle()))
    }
}
