package mappers

import app.mushroom.MushroomCollection
import mapper.PreviewMapper
import previews.PreviewSet

// The cards of the collections: the saved collection and the user's collections that are not deleted.
fun List<MushroomCollection>.toPreviewSets(): List<PreviewSet> = mapNotNull { collection ->
    when (collection) {
        is MushroomCollection.Saved -> collection.getVisibleItems().let { items ->
            PreviewSet.Saved(collection.localId, PreviewMapper.toPreviews(items), items.size)
        }
        is MushroomCollection.User -> if (collection.isDeleted) null else PreviewMapper.toPreviewSet(collection)
    }
}
