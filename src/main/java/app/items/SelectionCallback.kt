package app.items

import o1.K_2

// Passes the current text of the field state to the callback.
class SelectionCallback(
    private val state: t0.l0_2<K_2>,
    private val onSelect: (String) -> Unit
) : Function0<Unit> {

    /**
     * The state is read at call time, so the callback gets the latest text rather than the text at
     * construction.
     */
    override fun invoke() {
        val value = state.value.a.a
        onSelect.invoke(value)
    }
}
