package account.ui

import kotlinx.coroutines.flow.updateAndGet

internal suspend fun AccountSettingsViewModel.onActionToggleFirst() {
    val newState = _state.updateAndGet { currentState ->
        currentState.copy(firstToggle = currentState.firstToggle.not())
    }
    userSettingsRepository.saveStoredFlag(newState.firstToggle)
}
