/*
 * Maps each SearchGroup to its header drawable. The when has no else branch, so a new group won't
 * compile until it is given a picture.
 */
package group

import billing.result.SearchGroup
import mushroom.identifier.app.R

// The picture at the top of a popular group's screen.
fun SearchGroup.backgroundRes(): Int = when (this) {
    SearchGroup.EDIBLE -> R.drawable.bg_search_group_edible
    SearchGroup.POISONOUS -> R.drawable.bg_search_group_poisonous
    SearchGroup.UNUSUAL -> R.drawable.bg_search_group_unusual
    SearchGroup.HOMEGROWN -> R.drawable.bg_search_group_homegrown
    SearchGroup.SEASONAL -> R.drawable.bg_search_group_seasonal
    SearchGroup.REGIONAL -> R.drawable.bg_search_group_regional
}
