package ui.banner.floating

import app.mvi.UiState

// The subscription plate: not yet shown, shown, swiped away by the user, or hidden for good (the user has premium).
sealed interface BannerState : UiState {
    data object Initial : BannerState

    data object Shown : BannerState

    data object Dismissed : BannerState

    data object Hidden : BannerState
}

sealed interface BannerAction {
    // the plate is on screen: it appears after a moment
    data object Show : BannerAction

    // the plate is swiped away
    data object Dismiss : BannerAction
}
