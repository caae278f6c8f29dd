/*
 * Actions the main screen sends to its view model's onAction.
 */
package app.view.main

sealed interface MainActionUi {
    data class TabItemClicked(val tab: BottomTab) : MainActionUi
    data object IdentificationFabClicked : MainActionUi
}
