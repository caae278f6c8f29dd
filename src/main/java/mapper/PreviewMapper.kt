package mapper

import app.mushroom.MushroomCollection
import app.mushroom.MushroomInCollection
import previews.PreviewSet
import ui.model.ImageSource

// A collection as its card shows it: the pictures of its mushrooms (the user's photo, else the catalog's), the
// newest first, and how many it holds.
object PreviewMapper {
    fun toPreviews(items: List<MushroomInCollection>): List<ImageSource> =
        items.sortedByDescending { it.addedAt }.map { ImageSource.of(it.userImage ?: it.objectInfo?.image) }

    fun toPreviewSet(collection: MushroomCollection.User): PreviewSet.User {
        val items = collection.getVisibleItems()
        return PreviewSet.User(collection.localId, toPreviews(items), items.size, collection.name.orEmpty())
    }
}
