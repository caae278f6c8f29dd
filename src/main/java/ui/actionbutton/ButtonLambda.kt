/*
 * Restart callback for IconButton: it keeps modifier, state, onClick and both flag words, then
 * calls IconButton again with them. Bit 1 of changed is set through updateChangedFlags, and the
 * integer parameter is ignored.
 */
package ui.actionbutton

import O0.b_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class ButtonLambda(
    private val modifier: Modifier,
    private val state: b_2,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        integer: Int,
    ) {
        IconButton(
            modifier,
            state,
            onClick,
            composer,
            updateChangedFlags(changed or 1),
            changed1,
        )
    }
}
