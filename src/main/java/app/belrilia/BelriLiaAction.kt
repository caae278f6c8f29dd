/*
 * User interactions the screen sends to its view model; only a tapped history entry carries data.
 */
package app.belrilia

sealed interface BelriLiaAction {
    data object CloseBtnClicked : BelriLiaAction
    data class HistoryItemClicked(val item: BelriLiaItem.IdentificationItem) : BelriLiaAction
    data object IdentifyBtnClicked : BelriLiaAction
    data object SubsPlateClicked : BelriLiaAction
}
