package app.view.home

import analytics3.AnalyticsEvents
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import premium.PremiumStateRepository

class HomeTabViewModel(
    private val trackerMainTabsAnalyticEvents: AnalyticsEvents,
    private val premiumStateRepository: PremiumStateRepository,
) : ViewModel(),
    MviViewModel<SettingsState, SettingsAction, SettingsEvent> {

    private val stateDelegate = MviDelegateFactory.create(
        initialState = SettingsState(
            isPremium = premiumStateRepository.isPremium()
        ),
    )

    init {
        viewModelScope.launch {
            premiumStateRepository.premiumFlow().collect { isPremium ->
                stateDelegate.state.update {
                    it.copy(isPremium = isPremium)
                }
            }
        }
    }

    override val state: StateFlow<SettingsState>
        get() = stateDelegate.state

    fun HomeTabViewModel.dispatch(event: SettingsEvent) {
        stateDelegate.dispatch(this, event)
    }
}
