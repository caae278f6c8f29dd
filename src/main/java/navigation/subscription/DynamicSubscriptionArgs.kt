/*
 * Holds the route's source, exported under key "source" as the enum name.
 */
package navigation.subscription

import app.navigation3.NavArgs
import billing.result.AccountSource

data class DynamicSubscriptionArgs(val source: AccountSource) : NavArgs {
    override fun toMap() = mapOf(
        "source" to source.name,
    )
}
