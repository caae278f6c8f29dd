/*
 * Carries the SearchPopularGroup route's arguments and maps them to
 * SearchPopularGroupDestination's argument names.
 */
package search

import app.navigation3.NavArgs
import billing.result.SearchGroup
import billing.result.SearchSource
import java.util.UUID

data class SearchPopularGroupArgs(
  val source: SearchSource,
  val group: SearchGroup,
  val collectionLocalIdToAdd: UUID?,
) : NavArgs {
  /**
   * Both enums are written by name, so parseArgs can restore them with valueOf. A null
   * collectionLocalIdToAdd is kept in the map as a null value rather than left out.
   */
  override fun toMap(): Map<String, Any?> =
    mapOf(
      SearchPopularGroupDestination.SOURCE_ARG to source.name,
      SearchPopularGroupDestination.GROUP_ARG to group.name,
      SearchPopularGroupDestination.COLLECTION_LOCAL_ID_TO_ADD_ARG to collectionLocalIdToAdd?.toString(),
    )

}
