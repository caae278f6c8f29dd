package app.belrilia

import ui.model.ImageUi
import ui.model.UiText

sealed class BelriLiaItem {
    data class Date(val date: UiText) : BelriLiaItem()

    data class Identification(
        val id: Long,
        val image: ImageUi,
        val name: String,
        val scientificName: String?,
        val commonNames: List<String>
    ) : BelriLiaItem()
}
