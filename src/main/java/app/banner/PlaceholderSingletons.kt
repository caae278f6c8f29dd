/*
 * Caches one argument-free composable lambda, built once by B0.a_2 from a fixed key and
 * PlaceholderLambda, whose body emits nothing.
 */
package app.banner

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

object PlaceholderSingletons {
    @JvmField
    val lambda =
        B0.a_2(2018011783, PlaceholderLambda, false)

    object PlaceholderLambda : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // changed 2 skips when allowed; any run that does not skip makes no calls either.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
