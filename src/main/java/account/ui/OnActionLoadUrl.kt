package account.ui

internal suspend fun AccountSettingsViewModel.onActionLoadUrl() {
    processAction(AccountEffect.OpenUrlInApp(appUrlsProvider.getUrl()))
}
