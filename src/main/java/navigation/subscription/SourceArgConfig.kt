/*
 * Configures the builder so the "source" navigation argument has string type.
 */
package navigation.subscription

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object SourceArgConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }

}
