package app.items

// What the collection name dialog is for: naming a new collection, or renaming one.
enum class DialogMode {
    ADD,
    RENAME,
}
