package identification.history.result

import app.mvi.UiState

data class IdentificationInHistoryStateUi(
    val historyState: LoadState = LoadState.Idle,
    val isContentScrolledToTop: Boolean = true,
) : UiState
