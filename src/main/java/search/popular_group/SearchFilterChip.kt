package search.popular_group

// A filter chip of a popular group: "All" (no subgroup chosen), or one subgroup, id being its wire name.
sealed interface SearchFilterChip {
    val isSelected: Boolean

    data class AllChip(override val isSelected: Boolean) : SearchFilterChip

    data class ItemChip(val id: String, val titleRes: Int, override val isSelected: Boolean) : SearchFilterChip
}
