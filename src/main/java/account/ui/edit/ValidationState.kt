/*
 * Result of checking one field: Valid, or Error with a message.
 */
package account.ui.edit

import ui.model.UiText

sealed class ValidationState {

    data object Valid : ValidationState() {
        override fun toString(): String = "Valid"
    }

    data class Error(val message: UiText.TextRes) : ValidationState()
}
