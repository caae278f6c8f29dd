/*
 * invoke ignores force and calls PreviewComponents.PreviewRow with the captured theme, items and
 * modifier, the stored changedBits with bit 0 set and passed through oe.b_2.c, and the stored
 * defaultBits.
 */
package app.items

import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function2
import ui.model.ImageSource

// Restarts PreviewRow with the captured arguments.
class ItemsScreenContent(
    private val theme: ItemStyle,
    private val items: List<ImageSource>,
    private val modifier: Modifier,
    private val changedBits: Int,
    private val defaultBits: Int
) : Function2<t0.k_2?, Int, Unit> {

    override fun invoke(composer: t0.k_2?, force: Int) {
        val changed = changedBits or 1
        val changedFlags = oe.b_2.c(changed)
        PreviewComponents.PreviewRow(theme, items, modifier, composer, changedFlags, defaultBits)
    }
}
