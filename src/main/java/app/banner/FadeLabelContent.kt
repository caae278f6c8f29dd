/*
 * Composable body that passes "label (count)" as text to k3_2.b, reading the count from the
 * collection each time it runs; CollectionToolbar wraps it for AnimatedFadeVisibility.
 */
package app.banner

import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composer
import previews.PreviewSet
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import p0.k3_2

class FadeLabelContent(
    val label: String,
    val collection: PreviewSet
) : Lambda<Unit>(3), Function3<Y.u_2, Composer, Int, Unit> {
    /**
     * There is no skip check, so every invocation rebuilds the text; scope is unused.
     */
    override fun invoke(scope: Y.u_2, composer: Composer, changed: Int) {
        val fillModifier = g_2.a
        // For example, label "Saved" with a count of 3 gives "Saved (3)".
        val count = collection.getCount()
        k3_2.b(
            "$label ($count)",
            fillModifier,
            L0.v_2.c,
            D6.g_2.f(24),
            null,
            n1.q_2.i,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            2,
            0,
            null,
            null,
            composer,
            200112,
            3120,
            120784
        )
    }
}
