package billing.result

// The popular groups the search offers as tiles, in the order of their tiles; enums.Group is their wire form.
enum class SearchGroup {
    EDIBLE,
    POISONOUS,
    UNUSUAL,
    HOMEGROWN,
    SEASONAL,
    REGIONAL,
}
