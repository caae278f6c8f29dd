/*
 * Renders the BelriLia destination's screen as a navigation route. BillingRoute is itself a
 * function over the animation scope, back stack entry, Composer and change bits. Each call
 * forwards only the controller, the Composer and a fixed changed value.
 */
package subscription

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.belrilia.BelriLiaDestination

/**
 * Holds the controller given at construction, so every invocation reuses the same one.
 */
class BillingRoute(
  navController: NavHostController,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
  private val navController: NavController = navController

  override fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
  ) {
    BelriLiaDestination.Screen(
      navController = navController,
      composer = composer,
      changed = 56,
    )
  }
}
