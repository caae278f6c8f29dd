package account.ui

import kotlinx.coroutines.flow.updateAndGet

internal suspend fun AccountSettingsViewModel.onActionToggleSecond() {
    val newState = _state.updateAndGet { currentState ->
        currentState.copy(secondToggle = currentState.secondToggle.not())
    }
    userSettingsRepository.saveSecondaryFlag(newState.secondToggle)
}
