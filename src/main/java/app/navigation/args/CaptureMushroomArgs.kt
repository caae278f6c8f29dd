/*
 * Capture screen arguments, flattened into a map whose keys match the route's argument names; a
 * null collection id stays null.
 */
package app.navigation.args

import app.navigation3.NavArgs
import billing.result.CaptureSource
import java.util.UUID

data class CaptureMushroomArgs(
    val source: CaptureSource,
    val collectionLocalIdToAdd: UUID? = null,
) : NavArgs {

    override fun toMap(): Map<String, Any?> = buildMap {
        this["source"] = source.name
        this["collectionLocalIdToAdd"] = collectionLocalIdToAdd?.toString()
    }

}
