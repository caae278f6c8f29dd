/*
 * Describes text to show as a literal string, a string resource, a resource with format arguments,
 * a plural with count, or nothing.
 */
package ui.model

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

sealed class UiText {
    data class TextString(val text: CharSequence) : UiText()

    data class TextRes(@StringRes val resId: Int) : UiText()

    data class TextResFormat(@StringRes val resId: Int, val args: List<Any>) : UiText()

    data object Empty : UiText()

    data class TextPluralRes(@PluralsRes val resId: Int, val count: Int) : UiText()
}
