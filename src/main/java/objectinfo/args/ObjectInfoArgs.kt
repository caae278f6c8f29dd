/*
 * Holds the object info screen arguments and flattens them into a string-keyed map, with the UUIDs
 * as strings and the source as its enum name, matching what ObjectInfoNavType.parseArgs reads
 * back.
 */
package objectinfo.args

import billing.result.ObjectInfoSource
import java.util.UUID
import app.navigation3.NavArgs

data class ObjectInfoArgs(
    val serverObjectId: String,
    val itemInCollectionLocalId: UUID?,
    val collectionLocalIdToAdd: UUID?,
    val source: ObjectInfoSource
) : NavArgs {
    override fun toMap(): Map<String, Any?> = mapOf(
        "serverObjectId" to serverObjectId,
        "itemInCollectionLocalId" to itemInCollectionLocalId?.toString(),
        "collectionLocalIdToAdd" to collectionLocalIdToAdd?.toString(),
        "source" to source.name
    )
}
