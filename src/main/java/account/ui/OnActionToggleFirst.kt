/*
 * Inverts the first switch in state, then stores the new value through setSavingMediaFiles.
 */
package account.ui

import kotlinx.coroutines.flow.updateAndGet

internal suspend fun AccountSettingsViewModel.onActionToggleFirst() {
    val newState = state.updateAndGet { currentState ->
        currentState.copy(firstSwitchChecked = currentState.firstSwitchChecked.not())
    }
    // updateAndGet returns the state after the flip, so the stored value matches what the UI
    // shows.
    userSettingsRepository.setSavingMediaFiles(newState.firstSwitchChecked)
}
