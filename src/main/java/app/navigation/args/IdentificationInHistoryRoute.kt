/*
 * Defines the "IdentificationInHistory" route, whose single Long argument becomes DetailsArgs.
 */
package app.navigation.args

import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate

class IdentificationInHistoryRoute(
    route: String,
    navArguments: List<NamedNavArgument>,
) : RouteTemplate<DetailsArgs>(
    route = route,
    navArguments = navArguments,
) {

    /**
     * Bundle.getLong returns 0 when the key is absent, so parsing does not fail on a missing
     * trackingId.
     */
    override fun parseArgs(bundle: Bundle): DetailsArgs {

        val trackingId = bundle.getLong("trackingId")

        return DetailsArgs(
            trackingId = trackingId,
        )

    }

    companion object {
        val route = IdentificationInHistoryRoute(
            route = "IdentificationInHistory",
            navArguments = listOf(
                navArgument("trackingId", TrackingIdArgBuilder)
            ),
        )
    }

}
