/*
 * Describes the "DynamicSubscription" route, which has one string argument, "source". buildRoute
 * wraps an AccountSource in DynamicSubscriptionArgs for the parent builder, and parseArgs reads
 * that string back from the Bundle and converts it with valueOf.
 */
package navigation.subscription

import android.os.Bundle
import app.navigation3.RouteTemplate
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import billing.result.AccountSource

class DynamicSubscriptionDestination(
    route: String,
    navArguments: List<NamedNavArgument>
) : RouteTemplate<DynamicSubscriptionArgs>(route, navArguments) {
    override fun parseArgs(bundle: Bundle): DynamicSubscriptionArgs {
        // requireNotNull throws IllegalArgumentException if the key is missing, and valueOf throws
        // if no constant has that name.
        val source = AccountSource.valueOf(
            requireNotNull(bundle.getString("source"))
        )

        return DynamicSubscriptionArgs(source)
    }

    fun buildRoute(source: AccountSource) = super.buildRoute(
        DynamicSubscriptionArgs(source)
    )

    companion object {
        val DESTINATION = DynamicSubscriptionDestination(
            "DynamicSubscription",
            navArguments = listOf(
                navArgument("source", SourceArgConfig),
            )
        )
    }
}
