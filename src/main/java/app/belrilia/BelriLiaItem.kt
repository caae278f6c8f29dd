/*
 * Rows of the history list: a date header, or a past identification with its image and names.
 */
package app.belrilia

import ui.model.ImageSource
import ui.model.UiText

sealed class BelriLiaItem {
    data class DateItem(val date: UiText) : BelriLiaItem()

    data class IdentificationItem(
        val id: Long,
        val image: ImageSource,
        val name: String,
        val scientificName: String?,
        val commonNames: List<String>
    ) : BelriLiaItem()
}
