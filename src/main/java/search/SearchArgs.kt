/*
 * Carries the Search route's arguments and turns them into a map keyed by SearchDestination's
 * argument names.
 */
package search

import app.navigation3.NavArgs
import billing.result.SearchSource
import java.util.UUID

data class SearchArgs(
  val source: SearchSource,
  val collectionLocalIdToAdd: UUID?,
) : NavArgs {
  /**
   * source is stored by its enum name and the UUID as its string form or null, which is the form
   * parseArgs reads back.
   */
  override fun toMap(): Map<String, Any?> =
    mapOf(
      SearchDestination.SOURCE_ARG to source.name,
      SearchDestination.COLLECTION_LOCAL_ID_TO_ADD_ARG to collectionLocalIdToAdd?.toString(),
    )

}
