/*
 * Pairs a collection's local UUID with an isNew flag; equality compares both fields.
 */
package app.collection.select

import java.util.UUID

data class SelectCollectionResult(
    val collectionLocalId: UUID,
    val isNew: Boolean,
)
