/*
 * Drives the main screen through an MVI store that holds both the state flow and the event stream.
 * Each action updates the selected tab, emits a navigation event for the screen and reports
 * analytics. The first time the view model is created for a saved-state entry, it tells the
 * session controller that the app launched after onboarding. If the settings source then reports a
 * first launch, it also logs that the main screen was shown.
 */
package app.view.main

import analytics3.AnalyticsEvents
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.MviDelegate
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.session.SessionController
import app.settings.SettingsDataSource
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class MainViewModel(
    savedState: SavedStateHandle,
    private val appLaunchRepository: SettingsDataSource,
    private val rateUsInteractor: SessionController,
    private val trackerMainTabsAnalyticEvents: AnalyticsEvents,
) : ViewModel(),
    MviViewModel<MainStateUi, MainActionUi, MainEvent> {

    val store: MviDelegate<MainStateUi, MainActionUi, MainEvent> = MviDelegateFactory.create(
        initialState = MainStateUi(),
    )

    override val state: StateFlow<MainStateUi>
        get() = store.state

    init {
        // Runs only once per saved state, not again after process recreation
        if (savedState.get<Boolean>(VIEW_MAIN) != true) {
            savedState[VIEW_MAIN] = true

            rateUsInteractor.onAppLaunchedAfterOnboarding()

            viewModelScope.launch {
                if (appLaunchRepository.isFirstAppLaunch()) {
                    trackerMainTabsAnalyticEvents.onMainScreenShown()
                }
            }
        }
    }

    /**
     * Member extension that passes this view model, along with the event, to store.sendEvent.
     */
    fun MainViewModel.sendEvent(event: MainEvent) {
        store.sendEvent(this, event)
    }

    fun onAction(action: MainActionUi) {
        when (action) {
            is MainActionUi.TabItemClicked -> {
                // Updating state first keeps state.tab matching the tab that the SwitchTab event
                // will navigate to.
                store.state.update { it.copy(tab = action.tab) }
                // Navigate within the nested host via an event
                sendEvent(MainEvent.SwitchTab(action.tab))
                // Used as a value, this when must be exhaustive, so a new BottomTab forces a
                // mapping here; for example, GALVETIA is reported as MainTab.GALVETIA.
                val analyticsTab = when (action.tab) {
                    BottomTab.HOME -> AnalyticsEvents.MainTab.HOME
                    BottomTab.GALVETIA -> AnalyticsEvents.MainTab.GALVETIA
                }
                trackerMainTabsAnalyticEvents.onTabSelected(analyticsTab)
            }

            MainActionUi.IdentificationFabClicked -> {
                // Ask main host to open identification route
                sendEvent(MainEvent.OpenIdentification())
            }
        }
    }

    companion object {
        /**
         * Key in SavedStateHandle that marks the one-time launch work in init as done.
         */
        private const val VIEW_MAIN = "VIEW_MAIN"
    }
}
