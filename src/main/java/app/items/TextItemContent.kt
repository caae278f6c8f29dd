/*
 * invoke ignores force and calls PreviewComponents.TypeCount with the captured theme, position and
 * modifier, changedBits with bit 0 set and passed through oe.b_2.c, and defaultBits.
 */
package app.items

import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2

// Restarts TypeCount with the captured arguments.
class TextItemContent(
    private val theme: ItemStyle,
    private val position: Int,
    private val modifier: Modifier,
    private val changedBits: Int,
    private val defaultBits: Int
) : Function2<t0.k_2?, Int, Unit> {

    override fun invoke(composer: t0.k_2?, force: Int) {
        val changed = changedBits or 1
        val changedFlags = oe.b_2.c(changed)
        PreviewComponents.TypeCount(theme, position, modifier, composer, changedFlags, defaultBits)
    }
}
