package account.ui

// What the user does in the account screen's settings: share the app, the two switches, the links (privacy policy,
// contact us, terms of use) and the privacy options.
sealed interface AccountSettingsAction {
    data object TopItemClicked : AccountSettingsAction
    data object FirstSwitchToggled : AccountSettingsAction
    data object SecondSwitchToggled : AccountSettingsAction
    data object FirstActionClicked : AccountSettingsAction
    data object SecondActionClicked : AccountSettingsAction
    data object ThirdActionClicked : AccountSettingsAction
    data object ExtraActionClicked : AccountSettingsAction
}
