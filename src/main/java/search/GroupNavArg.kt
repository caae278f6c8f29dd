/*
 * Sets a navigation argument's type to string and leaves nullable at its default of false.
 */
package search

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal val GroupNavArg: NavArgumentBuilder.() -> Unit = {
  type = NavType.StringType
}
