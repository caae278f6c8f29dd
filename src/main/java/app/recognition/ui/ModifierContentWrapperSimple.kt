/*
 * Re-invokes EmptyMessage with the stored modifier. The third argument is index with its lowest
 * bit set, passed through oe.b_2.c, and changedFlags goes as the fourth; the incoming changed is
 * ignored.
 */
package app.recognition.ui

import androidx.compose.ui.Modifier
import kotlin.Unit

// Restarts EmptyMessage with updated changed flags
internal class ModifierContentWrapperSimple(
    private val modifier: Modifier,
    private val index: Int,
    private val changedFlags: Int
) : Function2<t0.k_2, Int, Unit> {
    override fun invoke(composer: t0.k_2, changed: Int) {
        EmptyMessage(
            modifier,
            composer,
            oe.b_2.c(index or 0x1),
            changedFlags
        )
    }
}
