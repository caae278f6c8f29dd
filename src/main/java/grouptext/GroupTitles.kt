package grouptext

import billing.result.SearchGroup
import mushroom.identifier.app.R

// The name of a popular group, as its tile and its screen show it.
fun SearchGroup.titleRes(): Int = when (this) {
    SearchGroup.EDIBLE -> R.string.search_group_edible
    SearchGroup.POISONOUS -> R.string.search_group_poisonous
    SearchGroup.UNUSUAL -> R.string.search_group_unusual
    SearchGroup.HOMEGROWN -> R.string.search_group_homegrown
    SearchGroup.SEASONAL -> R.string.search_group_seasonal
    SearchGroup.REGIONAL -> R.string.search_group_regional
}
