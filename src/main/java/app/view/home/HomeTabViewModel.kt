/*
 * Holds the home tab's state, which is only a premium flag, and turns UI actions into one-shot
 * events for the screen to handle. The flag is first read synchronously from the repository, then
 * kept current by collecting its premium flow in viewModelScope, which runs until the view model
 * is cleared. Each action is mapped in onAction to an event sent through the MVI delegate, and
 * three of them record an analytics call first. The screen reads both state and events from the
 * delegate through the properties exposed here.
 */
package app.view.home

import analytics3.AnalyticsEvents
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.repository.PremiumStateRepository

class HomeTabViewModel(
    private val trackerMainTabsAnalyticEvents: AnalyticsEvents,
    private val premiumStateRepository: PremiumStateRepository,
) : ViewModel(),
    MviViewModel<SettingsState, SettingsAction, SettingsEvent> {

    /**
     * Seeding the initial state from hasPremium() means the first state already has the right
     * flag, without waiting for the flow's first emission.
     */
    private val stateDelegate = MviDelegateFactory.create<SettingsState, SettingsAction, SettingsEvent>(
        initialState = SettingsState(
            isPremium = premiumStateRepository.hasPremium()
        ),
    )

    init {
        viewModelScope.launch {
            // update applies the copy as an atomic compare-and-set, so other state fields written
            // elsewhere are kept.
            premiumStateRepository.premiumFlow().collect { isPremium ->
                stateDelegate.state.update {
                    it.copy(isPremium = isPremium)
                }
            }
        }
    }

    override val state: StateFlow<SettingsState>
        get() = stateDelegate.state

    /**
     * As a member extension it can only be called inside this class, and it passes the view model
     * itself to the delegate as the sender.
     */
    fun HomeTabViewModel.dispatch(event: SettingsEvent) {
        stateDelegate.sendEvent(this, event)
    }

    val events: Flow<SettingsEvent>
        get() = stateDelegate.events

    fun onAction(action: SettingsAction) {
        when (action) {
            SettingsAction.OnboardingClick -> dispatch(SettingsEvent.OpenCapture)
            SettingsAction.SecondaryClick -> {
                // The analytics call runs before the event is sent, so it is recorded whether or
                // not anything is collecting events.
                trackerMainTabsAnalyticEvents.onSearchTapped()
                dispatch(SettingsEvent.OpenSearch)
            }
            SettingsAction.ActionClick -> dispatch(SettingsEvent.OpenSnapHistory)
            SettingsAction.HeaderClick -> {
                trackerMainTabsAnalyticEvents.onShareAppTapped()
                dispatch(SettingsEvent.ShareApp)
            }
            SettingsAction.BannerClick -> {
                trackerMainTabsAnalyticEvents.onDownloadPlantumTapped()
                dispatch(SettingsEvent.OpenPlantum)
            }
            // the close button: nothing in the code says what it closes
            SettingsAction.IconClick -> Unit
        }
    }
}
