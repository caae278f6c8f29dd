package app.mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The state a screen shows.
interface UiState

// A one-time effect a view model sends to its screen (navigation, dialogs).
interface UiEffect

// A view model that exposes its screen state; the screen sends it actions and collects its effects.
interface MviViewModel<State : UiState, Action, Event : UiEffect> {
    val state: StateFlow<State>
}

// Holds a view model's state and the channel of its one-time effects (MVIDelegate).
interface MviDelegate<State : UiState, Action, Event : UiEffect> : MviViewModel<State, Action, Event> {
    override val state: MutableStateFlow<State>

    val events: Flow<Event>

    fun sendEvent(viewModel: ViewModel, event: Event)
}
