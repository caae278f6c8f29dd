package navigation.subscription

import android.os.Bundle
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate
import billing.result.PurchaseState
import navigation.args.NavArg
import navigation.args.NavArgFactory

class DynamicSubscriptionDestination(
    route: String,
    navArguments: List<NavArg>
) : RouteTemplate(route, navArguments) {
    override fun parseArgs(bundle: Bundle): NavArgs {
        val source = PurchaseState.WithProduct.valueOf(
            requireNotNull(bundle.getString("source"))
        )

        return DynamicSubscriptionArgs(source)
    }

    fun buildRoute(source: PurchaseState.WithProduct) = super.buildRoute(
        DynamicSubscriptionArgs(source)
    )

    companion object {
        val DESTINATION = DynamicSubscriptionDestination(
            "DynamicSubscription",
            navArguments = listOf(
                NavArgFactory.navArgument("source", SourceArgConfig),
            )
        )
    }
}
