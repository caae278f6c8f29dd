/*
 * Declares the source navigation argument as a string that holds an enum name and is not marked
 * nullable.
 */
package objectinfo.args

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object SourceArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
