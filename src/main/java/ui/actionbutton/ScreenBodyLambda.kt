/*
 * Restart callback that calls ActionButton again with its captured flags, modifier, onAction and
 * enabled.
 */
package ui.actionbutton

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.galvetia.MyMushroomsTabAction

class ScreenBodyLambda(
    private val changed: Int,
    private val changed1: Int,
    private val modifier: Modifier,
    private val onAction: (MyMushroomsTabAction) -> Unit,
    private val enabled: Boolean,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        integer: Int,
    ) {
        // Bit 1 is set on changed through updateChangedFlags before the call, and the integer
        // parameter is ignored.
        ActionButton(
            updateChangedFlags(changed or 1),
            changed1,
            composer,
            modifier,
            onAction,
            enabled,
        )
    }
}
