/*
 * Shows the CaptureMushroom screen with its args and the BuySubscriptionResult, if any, read from
 * the back stack entry's saved state. It follows the same pattern as BuySubscriptionResultRoute,
 * with the same fixed change bits.
 */
package subscription

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import capture.CaptureMushroomDestination
import app.navigation.args.CaptureMushroomArgs
import billing.result.BuySubscriptionResult

class BuySubscriptionResultSimpleRoute(
  navController: NavHostController,
) : (AnimatedContentScope, NavBackStackEntry, CaptureMushroomArgs, Composer, Int) -> Unit {
  private val navController: NavController = navController

  /**
   * Only bits 7 to 9 of the incoming changed are carried over, moved down to bits 4 to 6. With
   * changed = 0x80, 0x80 shr 3 is 0x10, the mask keeps it, and the result is 0xC58.
   */
  override fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    args: CaptureMushroomArgs,
    composer: Composer,
    changed: Int,
  ) {
    // A missing "BuySubscriptionResult" key gives a null billingResult rather than an error.
    CaptureMushroomDestination.Screen(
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
