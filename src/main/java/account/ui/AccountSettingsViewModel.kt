/*
 * Drives the account settings screen through an MviDelegate that supplies the state flow and
 * sendEvent. On creation it loads two stored flags and the privacy-options requirement into state.
 * Each click handler then launches a coroutine that runs a matching action extension, which
 * updates state, persists a setting, or emits an effect.
 */
package account.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.MviDelegateFactory
import app.mvi.MviDelegate
import app.session.PlaybackSource
import app.provider.AppUrlsProvider
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.UserSettingsRepository

internal class AccountSettingsViewModel(
    val userSettingsRepository: UserSettingsRepository,
    val appUrlsProvider: AppUrlsProvider,
    val userConsentStatusInteractor: PlaybackSource,
) : ViewModel(), MviDelegate<AccountSettingsState, AccountSettingsAction, AccountEffect> by MviDelegateFactory.create(
    initialState = AccountSettingsState()
) {
    
    init {
        viewModelScope.launch {
            // Both stored flags are read before the state is updated once
            val firstToggle = userSettingsRepository.getSavingMediaFiles()
            val secondToggle = userSettingsRepository.getUseHaptic()
            // sheetVisible is read only once here; later changes to isPrivacyOptionsRequired do
            // not reach state.
            state.update { currentState ->
                currentState.copy(
                    firstSwitchChecked = firstToggle,
                    secondSwitchChecked = secondToggle,
                    sheetVisible = userConsentStatusInteractor.isPrivacyOptionsRequired,
                )
            }
        }
    }

    /**
     * Emits the given effect through the delegate, passing this ViewModel as the first argument.
     */
    fun onEvent(effect: AccountEffect) = sendEvent(this, effect)

    /**
     * Click handlers return immediately. The work runs in viewModelScope, so it is cancelled when
     * the ViewModel is cleared.
     */
    fun onToggleFirstClicked() {
        viewModelScope.launch { onActionToggleFirst() }
    }

    fun onToggleSecondClicked() {
        viewModelScope.launch { onActionToggleSecond() }
    }

    fun onLoadUrlClicked() {
        viewModelScope.launch { onActionLoadUrl() }
    }

    fun onRequestConsentClicked() {
        viewModelScope.launch { onActionRequestConsent() }
    }
}
