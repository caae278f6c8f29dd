/*
 * Builds an MVIDelegate starting from the given state; nothing else is configured.
 */
package app.mvi

object MviDelegateFactory {

    fun <State : UiState, Action, Event : UiEffect> create(
        initialState: State,
    ): MVIDelegate<State, Action, Event> {
        return MVIDelegate(initialState)
    }
}
