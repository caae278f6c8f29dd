package app.belrilia

sealed interface BelriLiaActionUi {
    data object CloseBtnClicked : BelriLiaActionUi
    data class HistoryItemClicked(val item: BelriLiaItem.Identification) : BelriLiaActionUi
    data object IdentifyBtnClicked : BelriLiaActionUi
    data object SubsPlateClicked : BelriLiaActionUi
}
