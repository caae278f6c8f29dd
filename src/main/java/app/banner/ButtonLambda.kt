/*
 * Stores the arguments of one Button call so its restart scope can replay it. invoke sets bit 0 of
 * the saved changed flags, passes them through oe.b_2.c and ignores the changed value it receives.
 */
package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ButtonLambda(
    val flags: Int,
    val flags2: Int,
    val modifier: Modifier?,
    val onClick: Function0<Unit>,
    val enabled: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = oe.b_2.c(flags or 1)
        Button(updatedFlags, flags2, composer, modifier, onClick, enabled)
    }
}
