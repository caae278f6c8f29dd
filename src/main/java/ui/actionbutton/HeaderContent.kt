/*
 * Composable lambda that passes title and a modifier from f_2.f(Modifier, 7f) to T_2.a. It skips
 * its group instead when the flags under mask 11 equal 2 and the composer is skipping.
 */
package ui.actionbutton

import O0.b_2
import a0.T_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class HeaderContent(
    private val title: b_2,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        integer: Int,
    ) {
        if ((integer and 11) != 2 || !composer.skipping) {
            val modifier = androidx.compose.foundation.layout.f_2.f(Modifier, 7f)
            T_2.a(
                title,
                null,
                modifier,
                null,
                null,
                0f,
                null,
                composer,
                440,
                120,
            )
            return
        }
        composer.skipToGroupEnd()
    }
}
