/*
 * Sets a navigation argument's type to string with nullable left false; SearchDestination uses it
 * for source.
 */
package search

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal val SearchSourceNavArg: NavArgumentBuilder.() -> Unit = {
  type = NavType.StringType
}
