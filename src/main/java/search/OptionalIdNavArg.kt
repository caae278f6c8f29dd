/*
 * Sets a navigation argument's type to string and allows its value to be null.
 */
package search

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal val OptionalIdNavArg: NavArgumentBuilder.() -> Unit = {
  type = NavType.StringType
  nullable = true
}
