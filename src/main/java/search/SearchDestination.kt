/*
 * Defines the Search route with its two string arguments and rebuilds SearchArgs from a Bundle.
 * SearchArgs.toMap writes the same keys this object reads, so the two sides must stay in step.
 */
package search

import android.os.Bundle
import androidx.navigation.navArgument
import app.navigation3.RouteTemplate
import billing.result.SearchSource
import java.util.UUID

/**
 * These literal names must equal SOURCE_ARG and COLLECTION_LOCAL_ID_TO_ADD_ARG below, or the
 * bundle lookups in parseArgs find nothing.
 */
object SearchDestination : RouteTemplate<SearchArgs>(
  route = "Search",
  navArguments =
    listOf(
      navArgument("source", SearchSourceNavArg),
      navArgument("collectionLocalIdToAdd", OptionalSearchIdNavArg),
    ),
) {
  /** Navigation argument name for [source]. */
  const val SOURCE_ARG = "source"

  /** Navigation argument name for [collectionLocalIdToAdd]. */
  const val COLLECTION_LOCAL_ID_TO_ADD_ARG = "collectionLocalIdToAdd"

  /**
   * A missing source fails requireNotNull, and an unknown name makes valueOf throw. A missing id
   * yields null, while a malformed one makes UUID.fromString throw.
   */
  override fun parseArgs(bundle: Bundle): SearchArgs {
    return SearchArgs(
      SearchSource.valueOf(requireNotNull(bundle.getString(SOURCE_ARG))),
      (bundle.getString(COLLECTION_LOCAL_ID_TO_ADD_ARG))?.let(UUID::fromString)
    )
  }
}
