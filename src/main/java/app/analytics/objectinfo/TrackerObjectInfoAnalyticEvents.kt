package app.analytics.objectinfo

// The analytics of a mushroom shown in the results: paging through them and adding one to a collection.
interface TrackerObjectInfoAnalyticEvents {
    enum class CollectionKind { SAVED, CUSTOM }

    fun trackPageChanged(position: Int, probability: Double?)

    fun trackAddClicked()

    fun trackCollectionAdd(collectionKind: CollectionKind, probability: Double?)
}
