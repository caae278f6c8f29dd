/*
 * Renders the account screen as a navigation destination's content. It is written as a
 * four-argument function type so it can be passed wherever such a function is expected.
 */
package app.navigation4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import account.ui.AccountDestination

class RouteDestinationContent(
    navController: NavHostController,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    /**
     * The controller is stored as the wider NavController type, so every call reuses the same
     * controller.
     */
    val navController: NavController = navController

    override fun invoke(
        scope: AnimatedContentScope,
        scopeArgs: NavBackStackEntry,
        composer: Composer,
        scopeChanged: Int
    ) {
        // Each call hands the stored controller and the caller's composer to the account screen.
        AccountDestination.Screen(
            navController = navController,
            composer = composer,
            changed = 56,
        )
    }
}
