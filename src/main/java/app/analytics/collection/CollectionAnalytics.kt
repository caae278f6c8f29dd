/*
 * Collection analytics hooks; their parameters come from three enums: how a collection was edited,
 * where an added mushroom came from, and which kind of collection was opened.
 */
package app.analytics.collection

// The collections' analytics events
interface CollectionAnalytics {
    fun trackNewCollectionCreate()

    fun trackEditCollection(option: EditCollectionAction)

    fun trackAddMushroom(from: AddMushroomSource)

    fun trackViewCollections()

    fun trackOpenCollection(type: CollectionOpenType)

    fun trackNewCollectionCreated()

    enum class EditCollectionAction {
        RENAME,
        MOVE_TO,
        DELETE,
    }

    enum class AddMushroomSource {
        SEARCH,
        CAMERA,
    }

    enum class CollectionOpenType {
        SAVED,
        CUSTOM_COLLECTION,
    }
}
