/*
 * Emits an effect that opens the provider's contact-us URL inside the app.
 */
package account.ui

internal suspend fun AccountSettingsViewModel.onActionLoadUrl() {
    sendEvent(this, AccountEffect.OpenUrlInApp(appUrlsProvider.provideContactUsUrl()))
}
