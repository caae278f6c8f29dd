/*
 * Sets a navigation argument's type to string with nullable left false;
 * SearchPopularGroupDestination uses it for source.
 */
package search

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal val SourceNavArg: NavArgumentBuilder.() -> Unit = {
  type = NavType.StringType
}
