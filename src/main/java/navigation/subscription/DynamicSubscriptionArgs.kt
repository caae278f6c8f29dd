package navigation.subscription

import app.navigation3.NavArgs
import billing.result.PurchaseState

data class DynamicSubscriptionArgs(val source: PurchaseState.WithProduct) : NavArgs {
    override fun toArgsMap() = mapOf(
        "source" to source.name,
    )
}
