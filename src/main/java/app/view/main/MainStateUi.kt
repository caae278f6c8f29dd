/*
 * Screen state holding the selected bottom tab, HOME by default.
 */
package app.view.main

import app.mvi.UiState

data class MainStateUi(
    val tab: BottomTab = BottomTab.HOME,
) : UiState
