/*
 * Wraps a single UUID, the current collection's local id, as one argument.
 */
package app.collection.select

import java.util.UUID

data class SelectCollectionMovingArgs(
    val currentCollectionLocalId: UUID,
)
