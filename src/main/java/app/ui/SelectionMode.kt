package app.ui

// What the select-collection sheet is for: adding a mushroom to a collection, or moving mushrooms to another one.
enum class SelectionMode {
    /**
     * Picking one target collection; MOVE_TO_COLLECTION is for mushrooms already in one.
     */
    ADD_TO_COLLECTION,
    MOVE_TO_COLLECTION,
}
