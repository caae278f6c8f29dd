package objectinfo.analytics

// The analytics events of the object info screens (ObjectInfoAnalytics).
interface ObjectInfoAnalyticEvents {
    enum class Source { COLLECTIONS, SIMILAR, SEARCH, CAROUSEL, SNAP_HISTORY }

    enum class CollectionKind { SAVED, CUSTOM }

    fun trackScreenOpened(source: Source)

    fun trackAddToCollectionClicked()

    fun trackCollectionSaved(kind: CollectionKind)
}
