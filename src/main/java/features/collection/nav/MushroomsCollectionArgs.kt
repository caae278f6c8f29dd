/*
 * Carries a collection's UUID as a navigation argument, written as its string form.
 */
package features.collection.nav

import app.navigation3.NavArgs
import java.util.UUID

data class MushroomsCollectionArgs(
    val collectionLocalId: UUID
) : NavArgs {

    override fun toMap(): Map<String, Any?> = mapOf(
        MushroomsCollectionDestination.collectionIdArg to collectionLocalId.toString()
    )
}
