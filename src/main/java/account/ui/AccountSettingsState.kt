package account.ui

import app.mvi.UiState

// The account screen's settings: saving photos to the gallery (first switch), haptic feedback (second switch), and
// whether the privacy options (the consent form) are offered.
data class AccountSettingsState(
    val firstSwitchChecked: Boolean = false,
    val secondSwitchChecked: Boolean = false,
    val sheetVisible: Boolean = false,
) : UiState
