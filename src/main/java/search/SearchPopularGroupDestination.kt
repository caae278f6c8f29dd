/*
 * Defines the SearchPopularGroup route with three string arguments and parses a Bundle back into
 * SearchPopularGroupArgs. It mirrors SearchDestination but adds a required group argument. It uses
 * SourceNavArg and OptionalIdNavArg, which set the same types as SearchSourceNavArg and
 * OptionalSearchIdNavArg.
 */
package search

import android.os.Bundle
import androidx.navigation.navArgument
import app.navigation3.RouteTemplate
import billing.result.SearchGroup
import billing.result.SearchSource
import java.util.UUID

/**
 * Only the last argument is nullable, and these literal names must match the constants below that
 * parseArgs uses as bundle keys.
 */
object SearchPopularGroupDestination : RouteTemplate<SearchPopularGroupArgs>(
  route = "SearchPopularGroup",
  navArguments =
    listOf(
      navArgument("source", SourceNavArg),
      navArgument("group", GroupNavArg),
      navArgument("collectionLocalIdToAdd", OptionalIdNavArg),
    ),
) {
  /** Navigation argument name for [source]. */
  const val SOURCE_ARG = "source"

  /** Navigation argument name for [group]. */
  const val GROUP_ARG = "group"

  /** Navigation argument name for [collectionLocalIdToAdd]. */
  const val COLLECTION_LOCAL_ID_TO_ADD_ARG = "collectionLocalIdToAdd"

  /**
   * Values are read in constructor order. source and group must be present and must name constants
   * of their enums, or this throws. collectionLocalIdToAdd becomes null when absent and throws if
   * it is not a valid UUID string.
   */
  override fun parseArgs(bundle: Bundle): SearchPopularGroupArgs {
    return SearchPopularGroupArgs(
      SearchSource.valueOf(requireNotNull(bundle.getString(SOURCE_ARG))),
      SearchGroup.valueOf(requireNotNull(bundle.getString(GROUP_ARG))),
      (bundle.getString(COLLECTION_LOCAL_ID_TO_ADD_ARG))?.let(UUID::fromString)
    )
  }
}
