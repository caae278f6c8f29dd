package ui.model

import androidx.annotation.StringRes
import mushroom.identifier.app.R

// The title and text of an error shown to the user.
enum class ErrorMessage(@StringRes val title: Int, @StringRes val description: Int) {
    Network(R.string.error_network_title, R.string.error_network_description),
    Unknown(R.string.error_unknown_title, R.string.error_unknown_description),
    // the store could not start a purchase (the paywall)
    Purchase(R.string.reject_word, R.string.limited_characters),
}
