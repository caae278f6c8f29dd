/*
 * Caches two argument-free composable lambdas, iconLambda and labelLambda, each built once by
 * B0.a_2 with its own fixed key; Button passes both to ActionButton. IconLambda calls Y0_2.a with
 * f1.b_2.a(2131165326, composer). LabelLambda calls k3_2.b with f1.d_2.a(2131689683, composer) and
 * D6.g_2.f(14).
 */
package app.banner

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import p0.Y0_2
import p0.k3_2

object IconSingletons {
    @JvmField
    val iconLambda = B0.a_2(70396498, IconLambda, false)

    @JvmField
    val labelLambda = B0.a_2(-2113879439, LabelLambda, false)

    object IconLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // Both bodies skip when changed masked with 0xb is 2, for example 2; a value of 3 has
            // bit 0 set and always runs.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Y0_2.a(
                    f1.b_2.a(2131165326, composer),
                    null,
                    null,
                    0L,
                    composer,
                    0x38,
                    12
                )
            }
        }
    }

    object LabelLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                k3_2.b(
                    f1.d_2.a(2131689683, composer),
                    null,
                    0L,
                    D6.g_2.f(14),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0xc00,
                    0,
                    131062
                )
            }
        }
    }
}
