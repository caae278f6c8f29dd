/*
 * Keeps UI state in a StateFlow and queues one-off events in a buffered channel, which is exposed
 * as a Flow; sendEvent posts events from the ViewModel's scope.
 */
package app.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MVIDelegate<State : UiState, Action, Event : UiEffect>(
    initialState: State,
) : MviDelegate<State, Action, Event> {

    private val _state: MutableStateFlow<State> = MutableStateFlow(initialState)
    override val state: MutableStateFlow<State> = _state

    private val processor: Channel<Event> by lazy {
        Channel(Channel.BUFFERED)
    }

    suspend fun processAction(event: Event) {
        processor.send(event)
    }

    /**
     * Delivers each event to only one collector; events sent before anyone collects wait in the
     * buffer.
     */
    override val events: Flow<Event> by lazy {
        processor.receiveAsFlow()
    }

    /**
     * If the ViewModel is cleared first, the pending send is cancelled.
     */
    override fun sendEvent(viewModel: ViewModel, event: Event) {
        viewModel.viewModelScope
            .launch { processAction(event) }
    }
}
