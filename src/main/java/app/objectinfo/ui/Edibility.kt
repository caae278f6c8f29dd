package app.objectinfo.ui

import androidx.annotation.StringRes
import mushroom.identifier.app.R

// How edible a mushroom is, from its tags and its article (ui/mapper/buildDetailItems), with the text its badge shows.
enum class Edibility(@StringRes val descriptionRes: Int) {
    POISONOUS(R.string.edibility_poisonous),
    INEDIBLE(R.string.edibility_inedible),
    EDIBLE(R.string.edibility_edible),
    EDIBLE_WHEN_YOUNG(R.string.edibility_edible_when_young),
    EDIBLE_WHEN_WELL_COOKED(R.string.edibility_edible_when_well_cooked),
}
