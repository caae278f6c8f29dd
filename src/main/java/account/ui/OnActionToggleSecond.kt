/*
 * Inverts the second switch in state, then stores the new value through setUseHaptic.
 */
package account.ui

import kotlinx.coroutines.flow.updateAndGet

internal suspend fun AccountSettingsViewModel.onActionToggleSecond() {
    val newState = state.updateAndGet { currentState ->
        currentState.copy(secondSwitchChecked = currentState.secondSwitchChecked.not())
    }
    // The stored value is taken from the post-flip state, so true becomes false before it is
    // written.
    userSettingsRepository.setUseHaptic(newState.secondSwitchChecked)
}
