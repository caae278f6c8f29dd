/*
 * Holds the arguments of one GradientButton call and replays them on invoke, so a restart redraws
 * the button with the same modifier, callback and flags.
 */
package app.ui.screen

import androidx.compose.ui.e_2
import kotlin.jvm.internal.Lambda
import t0.k_2

// Restarts GradientButton when its recompose scope is invalidated
class GradientButtonWrapper(
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    @JvmField val modifier: e_2?,
    @JvmField val onClick: Function0<Unit>,
    @JvmField val dismissOnClick: Boolean
) : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override operator fun invoke(composer: k_2, changedArg: Int) {
        // The changedArg passed in is ignored; the stored flags are reused with bit 0 forced on.
        val updatedChanged = oe.b_2.c(changed or 1)
        GradientButtons.GradientButton(
            updatedChanged,
            defaults,
            composer,
            modifier,
            onClick,
            dismissOnClick
        )
    }
}
