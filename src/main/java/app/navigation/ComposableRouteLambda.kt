/*
 * Adapts route content that needs typed arguments to the composable signature that receives only a
 * back-stack entry. Each call parses the entry's argument bundle with the route template and
 * passes the entry and the parsed args to content.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate
import kotlin.jvm.internal.Lambda

class ComposableRouteLambda<T : NavArgs>(
  val content: @Composable AnimatedContentScope.(entry: NavBackStackEntry, args: T) -> Unit,
  val argsParser: RouteTemplate<T>,
) : Lambda<Unit>(4), @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) {
    // An entry without an arguments bundle throws IllegalArgumentException here.
    val args = argsParser.parseArgs(requireNotNull(p2.arguments))
    content(p1, p2, args)
  }
}
