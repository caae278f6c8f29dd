package app.view.home

// The Home tab's buttons (app/debugmenu/SettingsPanels.kt SettingsScreen)
sealed interface SettingsAction {
    // the round button at the top: share the app
    data object HeaderClick : SettingsAction

    // the "identify a mushroom" card's button: the capture screen
    data object OnboardingClick : SettingsAction

    // the search card
    data object SecondaryClick : SettingsAction

    // the snap history card
    data object ActionClick : SettingsAction

    // the Plantum banner
    data object BannerClick : SettingsAction

    // the close button, shown only when SettingsScreen's `loading` is set
    data object IconClick : SettingsAction
}
