/*
 * Caches one three-parameter composable lambda, built once by B0.a_2 from a fixed key and
 * ButtonTextLambda. Its body calls k3_2.b with the value of f1.d_2.a(2131689703, composer) and
 * defaults for the rest.
 */
package app.banner

import androidx.compose.runtime.Composer
import e0.o0_2
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import p0.k3_2

object ButtonTextSingletons {
    @JvmField
    val lambda = B0.a_2(1588328417, ButtonTextLambda, false)

    object ButtonTextLambda : Lambda<Unit>(3), Function3<o0_2, Composer, Int, Unit> {
        override fun invoke(row: o0_2, composer: Composer, changed: Int) {
            // Skips when changed masked with 0x51 is 16, for example 0x10; row is never read.
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                k3_2.b(
                    f1.d_2.a(2131689703, composer),
                    null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 0, 0, 0x1fffe
                )
            }
        }
    }
}
