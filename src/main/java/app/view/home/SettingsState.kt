package app.view.home

import app.mvi.UiState

// The Home tab's state: the Plantum banner is for free users only
data class SettingsState(
    val isPremium: Boolean,
) : UiState
