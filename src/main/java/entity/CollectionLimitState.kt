package entity

// A limit of the free version (collections, mushrooms in a collection, identifications)
sealed class CollectionLimitState {
    object Unlimited : CollectionLimitState()

    data class Limited(val limit: Int) : CollectionLimitState()
}
