package account.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.session.PlaybackSource
import app.urls.AppUrlsProvider
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.UserSettingsRepository

class AccountSettingsViewModel(
    val userSettingsRepository: UserSettingsRepository,
    val appUrlsProvider: AppUrlsProvider,
    val userConsentStatusInteractor: PlaybackSource,
) : ViewModel(), MviViewModel<AccountSettingsState, AccountSettingsAction, AccountEffect> by MviDelegateFactory.create(
    initialState = AccountSettingsState()
) {
    
    init {
        viewModelScope.launch {
            // Both stored flags are read before the state is updated once
            val firstToggle = userSettingsRepository.getStoredFlag()
            val secondToggle = userSettingsRepository.getSecondaryFlag()
            _state.update { currentState ->
                currentState.copy(
                    firstToggle  = firstToggle,
                    secondToggle = secondToggle,
                    isConsentGranted   = userConsentStatusInteractor.isPlaying(),
                )
            }
        }
    }
}
