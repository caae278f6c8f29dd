/*
 * Nav argument setup for an optional collection id passed as a nullable string.
 */
package app.navigation.args

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal val CollectionLocalIdNavArgument: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    nullable = true
}
