/*
 * Tracks whether a floating subscription banner is visible, using an MVI delegate that starts in
 * Initial. UI actions move the state to Shown or Dismissed after a 500 ms delay. A collector
 * started at construction sets Hidden whenever the premium flow emits true.
 */
package ui.banner.floating

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.MviDelegate
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.mvi.UiEffect
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.repository.PremiumStateRepository

class FloatingSubsBannerPlateViewModel(
    private val premiumStateRepository: PremiumStateRepository
): ViewModel(), MviViewModel<BannerState, BannerAction, UiEffect> {

    private val delegate: MviDelegate<BannerState, BannerAction, UiEffect> =
        MviDelegateFactory.create(BannerState.Initial)

    init {
        viewModelScope.launch {
            // The filter passes only true values, so a false emission never changes the state.
            premiumStateRepository.premiumFlow().filter { it }.collect {
                delegate.state.value = BannerState.Hidden
            }
        }
    }

    override val state: StateFlow<BannerState>
        get() = delegate.state

    fun onAction(action: BannerAction) {
        when(action) {
            BannerAction.Show ->
                if (delegate.state.value == BannerState.Initial)
                    viewModelScope.launch {
                        delay(500)
                        (state as MutableStateFlow<BannerState>).value = BannerState.Shown
                    }
            // Dismiss has no state check and applies from any state.
            BannerAction.Dismiss -> viewModelScope.launch {
                delay(500)
                (state as MutableStateFlow<BannerState>).value = BannerState.Dismissed
            }
        }
    }
}
