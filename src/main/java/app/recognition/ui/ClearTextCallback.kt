/*
 * Empties the text on each invoke by passing an empty string to onValueChange.
 */
package app.recognition.ui

import kotlin.Unit

class ClearTextCallback(
    private val onValueChange: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() = onValueChange("")
}
