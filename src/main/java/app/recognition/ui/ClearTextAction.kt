/*
 * Keyboard action handler that calls c on the software keyboard when one is present, then calls
 * m(false) on focusState.
 */
package app.recognition.ui

import b1.T0_2
import m0.V_2
import kotlin.Unit

class ClearTextAction(
    private val softwareKeyboard: T0_2?,
    private val focusState: J0.j_2
) : Function1<V_2, Unit> {
    override fun invoke(actionScope: V_2) {
        softwareKeyboard?.c()
        focusState.m(false)
    }
}
