package search.popular_group

import mushroom.identifier.app.R

// The subgroups of the edible group: how a mushroom is eaten (wire names of the server's subgroups).
enum class EdibleFilterTag(val id: String, val titleRes: Int) {
    EDIBLE_WHEN_YOUNG("edibleWhenYoung", R.string.search_filter_edible_when_young),
    EDIBLE_WHEN_WELL_COOKED("edibleWhenWellCooked", R.string.search_filter_edible_when_well_cooked),
}
