/*
 * Stores the arguments of one ActionRow call for its restart scope. invoke sets bit 0 of the saved
 * changed flags, passes them through oe.b_2.c and calls ActionRow again with everything else
 * unchanged; it ignores the changed value it receives.
 */
package app.banner

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.collection.ui.CollectionEvent
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ActionRowLambda(
    val flags: Int,
    val flags2: Int,
    val modifier: Modifier?,
    val onAction: Function1<CollectionEvent, Unit>,
    val enabled: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = oe.b_2.c(flags or 1)
        ActionRow(updatedFlags, flags2, composer, modifier, onAction, enabled)
    }
}
