/*
 * Declares the collection-to-add navigation argument as a nullable string, so a route may leave it
 * out.
 */
package objectinfo.args

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object CollectionIdToAddArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.nullable = true
    }
}
