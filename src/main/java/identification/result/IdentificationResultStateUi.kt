/*
 * Screen state for identification results; the defaults are idle, scrolled to top, and no alert or
 * tips shown.
 */
package identification.result

import app.mvi.UiState

data class IdentificationResultStateUi(
    val recognitionState: ResultStatus = ResultStatus.Idle,
    val isContentScrolledToTop: Boolean = true,
    val showLongRequestAlertMessage: Boolean = false,
    val showMultipleResultsTips: Boolean = false
    ) : UiState
