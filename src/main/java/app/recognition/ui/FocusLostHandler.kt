/*
 * Focus-change listener that calls onDismiss only when focusState.b() returns true.
 */
package app.recognition.ui

import kotlin.Unit

internal class FocusLostHandler(
    private val onDismiss: () -> Unit
) : Function1<J0.x_2, Unit> {
    override fun invoke(focusState: J0.x_2) {
        if (focusState.b()) onDismiss()
    }
}
