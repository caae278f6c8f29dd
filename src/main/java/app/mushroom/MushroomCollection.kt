/*
 * Models a mushroom collection as either a user-created one with a name, creation time and
 * deleted/synced flags, or a Saved one whose localId defaults to a fixed constant. Both variants
 * expose items, and getVisibleItems filters them.
 */
package app.mushroom

import java.util.UUID

sealed class MushroomCollection {

    abstract val id: Long
    abstract val localId: UUID
    abstract val items: List<MushroomInCollection>

    data class User(
        override val id: Long,
        override val localId: UUID,
        val name: String?,
        val createdAt: Long,
        override val items: List<MushroomInCollection>,
        val isDeleted: Boolean,
        val isSynced: Boolean
    ) : MushroomCollection() {
        // Fills in id 0 and isDeleted false, so callers supply only localId, name, createdAt,
        // items and isSynced.
        constructor(
            localId: UUID,
            name: String?,
            createdAt: Long,
            items: List<MushroomInCollection>,
            isSynced: Boolean
        ) : this(
            id = 0,
            localId = localId,
            name = name,
            createdAt = createdAt,
            items = items,
            isDeleted = false,
            isSynced = isSynced
        )
    }

    data class Saved(
        override val id: Long = 0,
        override val localId: UUID = UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF"),
        override val items: List<MushroomInCollection>
    ) : MushroomCollection()

    /**
     * Builds a new list in the original order, keeping only items that are not deleted and have
     * objectInfo. Three items where one is deleted and one lacks objectInfo yield one item, and
     * empty items yield an empty list.
     */
    fun getVisibleItems(): ArrayList<MushroomInCollection> {
        return ArrayList<MushroomInCollection>().apply {
            items.forEach {
                if (!it.isDeleted && it.objectInfo != null)
                    add(it)
            }
        }
    }
}
