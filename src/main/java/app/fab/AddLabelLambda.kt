/*
 * Emits the fixed text "Add" through k3_2.b with every styling argument null, zero or false,
 * unless bits 0xb of changed equal 2 and composer.s() is true.
 */
package app.fab

import p0.k3_2
import t0.k_2

/** Shows the label text "Add". */
object AddLabelLambda : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.s()) {
            composer.w()
        } else {
            k3_2.b(
                "Add", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070,
            )
        }
    }
}
