/*
 * Screen state: history load progress, starting Idle, and whether the current page is scrolled to
 * top.
 */
package identification.history.result

import app.mvi.UiState

data class IdentificationInHistoryState(
    val historyState: LoadState = LoadState.Idle,
    val isContentScrolledToTop: Boolean = true,
) : UiState
