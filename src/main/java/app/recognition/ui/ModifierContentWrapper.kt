/*
 * Re-invokes QuantityText with the stored modifier, index and defaultFlags. It passes changedFlags
 * with its lowest bit forced on through oe.b_2.c and ignores the changed argument it receives.
 */
package app.recognition.ui

import androidx.compose.ui.Modifier
import kotlin.Unit

// Restarts QuantityText with updated changed flags
internal class ModifierContentWrapper(
    private val modifier: Modifier,
    private val index: Int,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<t0.k_2, Int, Unit> {
    override fun invoke(composer: t0.k_2, changed: Int) {
        QuantityText(
            modifier,
            index,
            composer,
            oe.b_2.c(changedFlags or 0x1),
            defaultFlags
        )
    }
}
