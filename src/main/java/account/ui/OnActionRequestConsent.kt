/*
 * Asks the consent interactor to show its privacy options form, leaving state unchanged.
 */
package account.ui

internal suspend fun AccountSettingsViewModel.onActionRequestConsent() {
    userConsentStatusInteractor.showPrivacyOptionsForm()
}
