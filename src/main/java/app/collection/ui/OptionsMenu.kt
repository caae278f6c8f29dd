package app.collection.ui

// What the collection's menus offer: the options menu at all (user collections), adding a mushroom from the button
// (the collection is not empty: an empty one offers it in its empty view), renaming, moving and deleting.
data class OptionsMenu(
    val isVisible: Boolean,
    val isAddItemToCollectionVisible: Boolean,
    val isCollectionEditMenuVisible: Boolean,
)
