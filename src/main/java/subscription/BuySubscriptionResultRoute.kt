/*
 * Shows the CropMushroomImage screen for a route, passing along the navigation args and any
 * BuySubscriptionResult stored in the back stack entry's saved state. Each invoke reads that
 * result afresh, so the screen sees whatever is stored under the key at that moment, or null if
 * nothing is.
 */
package subscription

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.navigation.args.CropMushroomImageArgs
import billing.result.BuySubscriptionResult
import yc.CropMushroomImageDestination

class BuySubscriptionResultRoute(
  navController: NavHostController,
) : (AnimatedContentScope, NavBackStackEntry, CropMushroomImageArgs, Composer, Int) -> Unit {
  private val navController: NavController = navController

  /**
   * Builds the forwarded changed value from the incoming one. For changed = 0x3B0, shifting right
   * by 3 gives 0x76, the mask keeps 0x70, and the screen receives 0xC78.
   */
  override fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    args: CropMushroomImageArgs,
    composer: Composer,
    changed: Int,
  ) {
    // get leaves the value in the handle, so it stays visible on later calls. The key must match
    // the one the result is saved under.
    CropMushroomImageDestination.Screen(
      navController = navController,
      args = args,
      billingResult = backStackEntry.savedStateHandle
        .get<BuySubscriptionResult>("BuySubscriptionResult"),
      composer = composer,
      // Compose change bits: the args bits come from [changed], the others are fixed.
      changed = 0xc48 or ((changed shr 3) and 0x70)
    )
  }
}
