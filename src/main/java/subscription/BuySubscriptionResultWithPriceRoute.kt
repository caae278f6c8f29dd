/*
 * Shows the IdentificationResult screen for a route, passing its args, any BuySubscriptionResult
 * from the back stack entry's saved state, and two fixed collaborators. The collaborators are set
 * once when the route is constructed. They are handed unchanged to the screen on every invoke,
 * along with the Composer and a change-bits value derived from the incoming one.
 */
package subscription

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.navigation.args.IdentificationResultArgs
import objectinfo.inresult.ObjectInfoInResultScreenProvider
import app.ui.SelectCollectionSheet
import billing.result.BuySubscriptionResult
import identification.result.IdentificationResultDestination
import objectinfo.inresult.DefaultObjectInfoInResultScreenProvider
import selectcollection.DefaultSelectCollectionSheet

class BuySubscriptionResultWithPriceRoute(
  navController: NavHostController,
) : (AnimatedContentScope, NavBackStackEntry, IdentificationResultArgs, Composer, Int) -> Unit {
  private val navController: NavController = navController
  /**
   * Holds the shared DefaultObjectInfoInResultScreenProvider object, which the screen receives as
   * billingRepo.
   */
  private val billingRepo: ObjectInfoInResultScreenProvider = DefaultObjectInfoInResultScreenProvider
  /**
   * Holds the shared DefaultSelectCollectionSheet object, which the screen receives as priceRepo.
   */
  private val priceRepo: SelectCollectionSheet = DefaultSelectCollectionSheet

  /**
   * Bits 7 to 9 of changed are carried over into bits 4 to 6. For changed = 0x380, the shifted and
   * masked part is 0x70 and the screen gets 0x39078, while changed = 0 gives 0x39048.
   */
  override fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    args: IdentificationResultArgs,
    composer: Composer,
    changed: Int,
  ) {
    // The saved-state read is repeated on each call, so a result stored later is seen on the next
    // invoke. When no value is stored, billingResult is null.
    IdentificationResultDestination.Screen(
      navController = navController,
      args = args,
      billingResult = backStackEntry.savedStateHandle
        .get<BuySubscriptionResult>("BuySubscriptionResult"),
      billingRepo = billingRepo,
      priceRepo = priceRepo,
      composer = composer,
      // Compose change bits: the args bits come from [changed], the others are fixed.
      changed = 0x39048 or ((changed shr 3) and 0x70),
    )
  }
}
