/*
 * Supplies a trailing icon that empties the field. A ClearTextCallback bound to onValueChange is
 * kept in the composer and handed with ComposableSingletons.clearIconContent to X0_2.a.
 */
package app.recognition.ui

import p0.X0_2
import kotlin.Unit

// Trailing icon to clear the text inside of the text field
class AnimatedClearIconContent(
    private val onValueChange: (String) -> Unit
) : p7.n_2<Y.u_2, t0.k_2, Int, Unit> {
    override fun e(scope: Y.u_2, composer: t0.k_2, changed: Int) {
        composer.e(-1891378397)
        val onValueChange = this.onValueChange
        val invalid = composer.H(onValueChange)
        var onClick = composer.f()
        // A new callback is built and stored only when H flags onValueChange or the slot holds
        // t0.k_2.a_2.a. Otherwise the stored callback is reused.
        if (invalid || onClick == t0.k_2.a_2.a) {
            onClick = ClearTextCallback(onValueChange)
            composer.B(onClick)
        }
        val clearAction = onClick as () -> Unit
        composer.F()
        X0_2.a(clearAction, null, false, null, ComposableSingletons.clearIconContent, composer, 24576, 14)
    }
}
